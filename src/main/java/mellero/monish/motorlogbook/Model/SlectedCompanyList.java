package mellero.monish.motorlogbook.Model;

/**
 * A site of the selected company.
 */
public class SlectedCompanyList {
    private String SiteCode, SiteName;

    public String getSiteCode() {
        return SiteCode;
    }

    public String getSiteName() {
        return SiteName;
    }
}
