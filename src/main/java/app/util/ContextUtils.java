package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Locale;

/**
 * Permission, network and lifecycle checks.
 */
public final class ContextUtils {

    /** Storage is usable without asking from Android 10 on; before that it needs the permission. */
    public static boolean hasStoragePermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Context context) {
        return hasStoragePermission(context);
    }

    public static boolean hasStorageAccess(Context context) {
        return hasStoragePermission(context);
    }

    public static boolean check(Activity activity) {
        return hasStoragePermission(activity);
    }

    /** False for a null context and for an activity that is finishing or destroyed. */
    public static boolean isAlive(Context context) {
        if (context == null) {
            return false;
        }
        // A context that is not an activity, such as the application, counts as alive.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /** True when the device language is written in a script other than Latin. */
    public static boolean usesLocalScript(Context context) {
        // Only the first locale of the list is considered.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // The language name is written in that language, so its letters show the script it uses.
        String name = locale.getDisplayLanguage(locale);
        for (int i = 0; i < name.length(); i++) {
            int ch = name.codePointAt(i);
            // Only the first letter decides; leading non-letters are skipped, and a name without
            // letters gives false.
            if (Character.isLetter(ch)) {
                return Character.UnicodeScript.of(ch) != Character.UnicodeScript.LATIN;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // No active network gives false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
