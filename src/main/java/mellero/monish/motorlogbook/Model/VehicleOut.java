/*
 * Holds one vehicle's outgoing-trip data as mutable fields that are read and written through plain
 * getter and setter pairs, with no validation, defaults or derived values. Dates and times are
 * kept as strings exactly as passed in, odometer readings as ints and the fuel amount as a double.
 * Nothing is computed from other fields, so each value reads back exactly as it was last set.
 */
package mellero.monish.motorlogbook.Model;

public class VehicleOut {

    /**
     * Each string field reads as null until its setter runs, and no setter trims or checks
     * anything.
     */
    private String VehicleId,VehicleNo,VehicleDesc,ImagePath,Destination,JourneyDet,DriverName,OutDate,OutTime;
    /**
     * This is a double, so a fractional fuel amount such as 12.5 is kept.
     */
    private double FuelInLiter;
    /**
     * These are whole-number readings that stay zero until set, and nothing checks that FuelKM and
     * OutKM agree.
     */
    private int OutKM,FuelKM;
    /**
     * FuelDate is a plain string with no date parsing or format check.
     */
    private String FuelDate,FuelType;

    public String getFuelType() {
        return FuelType;
    }

    public void setFuelType(String fuelType) {
        FuelType = fuelType;
    }

    public String getFuelDate() {
        return FuelDate;
    }

    public void setFuelDate(String fuelDate) {
        FuelDate = fuelDate;
    }

    public int getFuelKM() {
        return FuelKM;
    }

    public void setFuelKM(int fuelKM) {
        FuelKM = fuelKM;
    }

    public double getFuelInLiter() {
        return FuelInLiter;
    }

    public void setFuelInLiter(double fuelInLiter) {
        FuelInLiter = fuelInLiter;
    }

    public String getOutTime() {
        return OutTime;
    }

    public void setOutTime(String outTime) {
        OutTime = outTime;
    }

    public String getVehicleId() {
        return VehicleId;
    }

    public void setVehicleId(String vehicleId) {
        VehicleId = vehicleId;
    }

    public String getVehicleNo() {
        return VehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        VehicleNo = vehicleNo;
    }

    public String getVehicleDesc() {
        return VehicleDesc;
    }

    public void setVehicleDesc(String vehicleDesc) {
        VehicleDesc = vehicleDesc;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public String getJourneyDet() {
        return JourneyDet;
    }

    public void setJourneyDet(String journeyDet) {
        JourneyDet = journeyDet;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getOutDate() {
        return OutDate;
    }

    public void setOutDate(String outDate) {
        OutDate = outDate;
    }

    public int getOutKM() {
        return OutKM;
    }

    public void setOutKM(int outKM) {
        OutKM = outKM;
    }
}
