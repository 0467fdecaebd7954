/*
 * Holds the answer of ApiService.GetFuelConsSummary for one vehicle. Retrofit's default Gson
 * converter fills each field from the JSON key of the same name, and the getters only read them.
 */
package mellero.monish.motorlogbook.Model;

/**
 * A vehicle's fuel since its last fill: how far it went and how far it can still go.
 */
public class GetFuelConsSummary {
    private String VehicleNo, VehicleDesc, Date, FuelType;
    /**
     * Odometer readings and distances arrive as whole numbers; a key missing from the answer
     * leaves its field at 0.
     */
    private int FuelFilledAtKM, CurrentKM, DistanceCovered, ExpectedKM, RemainingKM;
    /**
     * Fuel amounts and mileage keep fractions; a missing one reads as 0.0.
     */
    private double FuelInLiter, Mileage, RemainingFuel;

    public String getVehicleNo() {
        return VehicleNo;
    }

    public String getVehicleDesc() {
        return VehicleDesc;
    }

    public String getDate() {
        return Date;
    }

    public String getFuelType() {
        return FuelType;
    }

    public int getFuelFilledAtKM() {
        return FuelFilledAtKM;
    }

    public int getCurrentKM() {
        return CurrentKM;
    }

    public int getDistanceCovered() {
        return DistanceCovered;
    }

    public int getExpectedKM() {
        return ExpectedKM;
    }

    public int getRemainingKM() {
        return RemainingKM;
    }

    public double getFuelInLiter() {
        return FuelInLiter;
    }

    public double getMileage() {
        return Mileage;
    }

    public double getRemainingFuel() {
        return RemainingFuel;
    }
}
