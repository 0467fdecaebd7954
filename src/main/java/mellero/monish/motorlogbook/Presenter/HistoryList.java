/*
 * Holds one trip entry: vehicle identity, out and in dates and times as strings, odometer readings
 * and distance as ints, the fuel amount as a double, and status, image path and fuel type. Each
 * value is stored and returned as given through getter and setter pairs. Nothing computes
 * DistanceCovered from OutKM and InKM or checks their order. Unset strings read as null and unset
 * numbers as zero.
 */
package mellero.monish.motorlogbook.Presenter;

public class HistoryList {

    /**
     * HistoryAdapter's filter lowercases VehicleDesc, VehicleNo, Destination, JourneyDet and
     * DriverName, and its bind compares FuelType and Status. Those fields must therefore be set to
     * non-null values before an entry is shown or filtered.
     */
    private String VehicleNo,VehicleDesc,OutDate,OutTime,Destination,JourneyDet,DriverName,
            InDate,InTime,Status,ImagePath,FuelType;
    /**
     * DistanceCovered is independent of the readings. With OutKM 1200 and InKM 1350, it holds 150
     * only if the setter is called with 150.
     */
    private int OutKM,InKM,DistanceCovered;
    /**
     * The adapter prints this with Java's default double conversion, so 25 appears as 25.0.
     */
    private double FuelInLiter;

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getFuelType() {
        return FuelType;
    }

    public void setFuelType(String fuelType) {
        FuelType = fuelType;
    }

    public int getDistanceCovered() {
        return DistanceCovered;
    }

    public void setDistanceCovered(int distanceCovered) {
        DistanceCovered = distanceCovered;
    }

    public double getFuelInLiter() {
        return FuelInLiter;
    }

    public void setFuelInLiter(double fuelInLiter) {
        FuelInLiter = fuelInLiter;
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

    public String getOutDate() {
        return OutDate;
    }

    public void setOutDate(String outDate) {
        OutDate = outDate;
    }

    public String getOutTime() {
        return OutTime;
    }

    public void setOutTime(String outTime) {
        OutTime = outTime;
    }

    public int getOutKM() {
        return OutKM;
    }

    public void setOutKM(int outKM) {
        OutKM = outKM;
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

    public String getInDate() {
        return InDate;
    }

    public void setInDate(String inDate) {
        InDate = inDate;
    }

    public String getInTime() {
        return InTime;
    }

    public void setInTime(String inTime) {
        InTime = inTime;
    }

    public int getInKM() {
        return InKM;
    }

    public void setInKM(int inKM) {
        InKM = inKM;
    }

    /**
     * The adapter shows the available message for "I" in either case and the not-available message
     * for any other value.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
