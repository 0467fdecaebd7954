/*
 * Built with setters and sent as the JSON body of ApiService.VehicleInEntry, with each key named
 * after its field. Unset numbers are sent as 0, while unset strings are left out, because Gson
 * skips nulls by default.
 */
package mellero.monish.motorlogbook.Model;

/**
 * A vehicle coming back in, as DetailMotorInActivity posts it.
 */
public class SendVechInBody {
    private String VehicleId, OutDate, EmpSign, Remark;
    private int InKM;
    private double FuelInLiter;

    public void setVehicleId(String vehicleId) {
        VehicleId = vehicleId;
    }

    public void setOutDate(String outDate) {
        OutDate = outDate;
    }

    public void setInKM(int inKM) {
        InKM = inKM;
    }

    public void setEmpSign(String empSign) {
        EmpSign = empSign;
    }

    public void setFuelInLiter(double fuelInLiter) {
        FuelInLiter = fuelInLiter;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
