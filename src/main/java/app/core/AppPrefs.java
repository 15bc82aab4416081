package app.core;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.App;

/**
 * The app's default SharedPreferences and the two values read beside them.
 */
public class AppPrefs {

    /** Device tier (1..4); only changes the overlay limit written into error reports. */
    public static int tier = 1;
    public static int version;

    public static SharedPreferences get() {
        // Needs App.context, which App.onCreate sets; an earlier call passes a null context.
        return PreferenceManager.getDefaultSharedPreferences(App.context);
    }

    public static SharedPreferences prefs() {
        return get();
    }

    public static SharedPreferences getPreferences() {
        return get();
    }
}
