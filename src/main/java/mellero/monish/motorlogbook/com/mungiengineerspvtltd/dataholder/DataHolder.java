package mellero.monish.motorlogbook.com.mungiengineerspvtltd.dataholder;

import android.content.Context;

import mellero.monish.motorlogbook.Model.DataHandler;

/**
 * The settings store under the name BaseActivity and MenuActivity use: the same store as
 * DataHandler, so logging out through it clears what LoginActivity saved.
 */
public class DataHolder extends DataHandler {
    public DataHolder(Context context) {
        super(context);
    }
}
