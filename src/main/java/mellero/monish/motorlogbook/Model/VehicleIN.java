/*
 * Element type of ApiService.GetVehicleOutList's answer and the item VechicleAdapterIn draws,
 * which uses only the number, the description and ImagePath. Gson fills the fields by matching
 * JSON key names.
 */
package mellero.monish.motorlogbook.Model;

/**
 * A vehicle now in the company, with its odometer and its last fuel fill.
 */
public class VehicleIN {
    private String VehicleId, VehicleNo, VehicleDesc, ImagePath, FuelType, FuelDate;
    /**
     * The current odometer and the reading at the last fuel fill, both whole numbers.
     */
    private int CurrentKM, FuelKM;
    private double FuelInLiter;

    public String getVehicleId() {
        return VehicleId;
    }

    public String getVehicleNo() {
        return VehicleNo;
    }

    public String getVehicleDesc() {
        return VehicleDesc;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public String getFuelType() {
        return FuelType;
    }

    public String getFuelDate() {
        return FuelDate;
    }

    public int getCurrentKM() {
        return CurrentKM;
    }

    public int getFuelKM() {
        return FuelKM;
    }

    public double getFuelInLiter() {
        return FuelInLiter;
    }
}
