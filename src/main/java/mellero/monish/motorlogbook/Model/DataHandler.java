package mellero.monish.motorlogbook.Model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings and login: one SharedPreferences store. A key never saved reads as "".
 */
public class DataHandler {
    private static final String PREFS_NAME = "MotorLogBook";
    private SharedPreferences preferences;

    public DataHandler(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getData(String key) {
        return preferences.getString(key, "");
    }

    public void addData(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
