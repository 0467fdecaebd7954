package mellero.monish.motorlogbook.com.mungiengineers.login.info;

/**
 * The logged-in employee's name and Base64 image, shown in the header and the signature dialog.
 */
public class LoginInfo {
    public static String gStrEmployeeName = "";
    public static String gStrEmployeeImage = "";
}
