package mellero.monish.motorlogbook.Model;

/**
 * The web service's answer to the company details that LoginActivity posts. The screen only
 * needs to know that the call succeeded.
 */
public class ConnectionStringResponse {
}
