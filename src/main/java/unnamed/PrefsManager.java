/*
 * Holds one SharedPreferences file, named prefs, behind a lazily made singleton. The video flow
 * uses it to pass the STOP flag between the screen and the service.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
    public static PrefsManager instance;
    public SharedPreferences preferences;

    /**
     * Synchronized so two threads can't both create it. It keeps the application context, and
     * later calls ignore their context.
     */
    public static synchronized PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager();
            instance.preferences = context.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        }
        return instance;
    }

    public void putInt(String key, int value) {
        // apply() updates the in-memory values at once and writes to disk later, so the service's
        // next getInt already sees the change.
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        // A missing key reads as 0, so STOP that was never set means not stopped.
        return preferences.getInt(key, 0);
    }
}
