package mellero.monish.motorlogbook.Model;

/**
 * A company the user can work for.
 */
public class CompanyList {
    private String CoCode, CoName;

    public String getCoCode() {
        return CoCode;
    }

    public String getCoName() {
        return CoName;
    }
}
