package mellero.monish.motorlogbook.Model;

/**
 * One vehicle of the company, as the vehicle pickers list it.
 */
public class VehicleListResponse {
    private String VehicleId, VehicleNo, VehicleDesc;

    public String getVehicleId() {
        return VehicleId;
    }

    public String getVehicleNo() {
        return VehicleNo;
    }

    public String getVehicleDesc() {
        return VehicleDesc;
    }
}
