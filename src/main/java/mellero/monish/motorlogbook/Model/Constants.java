package mellero.monish.motorlogbook.Model;

/**
 * The web service link in use. LoginActivity loads it from the saved settings and both settings
 * screens change it; util.RestAdapter builds every call on it.
 */
public class Constants {
    public static String BASE_URL = "";
}
