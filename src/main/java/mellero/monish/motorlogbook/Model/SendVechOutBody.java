/*
 * Filled through setters and posted as the JSON body of ApiService.VehicleOutEntry, keyed by field
 * name. The service's reply is parsed into this class too, though the class has no getters to read
 * it.
 */
package mellero.monish.motorlogbook.Model;

/**
 * A vehicle going out, as CurrenAvilableCarsActivity posts it.
 */
public class SendVechOutBody {
    private String VehicleId, Destination, JourneyDetail, DriverName, EmpSign, Remark;
    /**
     * Stays 0 when setOutKM is never called, and 0 is then sent.
     */
    private int OutKM;

    public void setVehicleId(String vehicleId) {
        VehicleId = vehicleId;
    }

    public void setOutKM(int outKM) {
        OutKM = outKM;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public void setJourneyDetail(String journeyDetail) {
        JourneyDetail = journeyDetail;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public void setEmpSign(String empSign) {
        EmpSign = empSign;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
