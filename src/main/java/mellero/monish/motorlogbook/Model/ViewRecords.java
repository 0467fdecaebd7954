/*
 * Carries one record row made of ten string fields and an int serial number. Each field has a
 * getter and setter pair that stores and returns the value unchanged. No field is checked or
 * derived from another, so Status and BillNo may hold any string, including null.
 */
package mellero.monish.motorlogbook.Model;

public class ViewRecords {

    /**
     * Every string starts as null, and Date and InTime are text rather than parsed time values.
     */
    private String VehicleNo,ChallanNo,Date,InTime,PartyName,DriverName,SupervisorName,Remark,Status,BillNo;
    /**
     * SrNo is zero until set, and nothing keeps it unique across records.
     */
    private int SrNo;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getBillNo() {
        return BillNo;
    }

    public void setBillNo(String billNo) {
        BillNo = billNo;
    }

    /**
     * Remark may be any text, since no length or content limit is applied here.
     */
    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getSrNo() {
        return SrNo;
    }

    public void setSrNo(int srNo) {
        SrNo = srNo;
    }

    public String getVehicleNo() {
        return VehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        VehicleNo = vehicleNo;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getChallanNo() {
        return ChallanNo;
    }

    public void setChallanNo(String challanNo) {
        ChallanNo = challanNo;
    }

    public String getInTime() {
        return InTime;
    }

    public void setInTime(String inTime) {
        InTime = inTime;
    }

    public String getPartyName() {
        return PartyName;
    }

    public void setPartyName(String partyName) {
        PartyName = partyName;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getSupervisorName() {
        return SupervisorName;
    }

    public void setSupervisorName(String supervisorName) {
        SupervisorName = supervisorName;
    }

}
