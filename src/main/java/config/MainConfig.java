package config;

import android.app.Activity;
import android.widget.Toast;

/**
 * App-wide user notices.
 */
public final class MainConfig {

    /** Shows a short notice over the activity. */
    public static void showNotice(Activity activity, String message) {
        // The activity is the toast's context; the notice uses the short toast duration.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
