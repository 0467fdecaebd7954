/*
 * Carries the answer of ApiService.postUserDetail: Gson fills each string from the JSON key of the
 * same name and leaves it null when the key is absent, so an empty {} answer gives all nulls.
 */
package mellero.monish.motorlogbook.Model;

/**
 * The logged-in user, as the web service returns it.
 */
public class LoginResponse {
    private String Message, UserCode, UserID, FirstName, UserName, UserWorkEmail, UserWorkExtension, UserWorkMobile;

    public String getMessage() {
        return Message;
    }

    public String getUserCode() {
        return UserCode;
    }

    public String getUserID() {
        return UserID;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserWorkEmail() {
        return UserWorkEmail;
    }

    public String getUserWorkExtension() {
        return UserWorkExtension;
    }

    public String getUserWorkMobile() {
        return UserWorkMobile;
    }
}
