/*
 * Wraps one bill-number string, null until set, behind a getter and setter.
 */
package mellero.monish.motorlogbook.Presenter;

public class BillNos {

    private String BillNo;

    public String getBillNo() {
        return BillNo;
    }

    public void setBillNo(String billNo) {
        BillNo = billNo;
    }
}
