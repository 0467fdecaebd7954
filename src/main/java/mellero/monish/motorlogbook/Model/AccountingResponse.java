package mellero.monish.motorlogbook.Model;

/**
 * An accounting period of the selected company.
 */
public class AccountingResponse {
    private int PKId;
    private String FinPeriod;

    public int getPKId() {
        return PKId;
    }

    public String getFinPeriod() {
        return FinPeriod;
    }
}
