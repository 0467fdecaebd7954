package mellero.monish.motorlogbook.Model;

/**
 * The body the web service sends with a failed call.
 */
public class ErrorResponse {
    private String Message;

    public String getMessage() {
        return Message;
    }
}
