package app.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

/**
 * Asks for the storage permission that font downloads and the font catalogue need before
 * Android 10.
 */
public final class StoragePermissions {

    /**
     * The result reaches the activity's onRequestPermissionsResult with this code.
     */
    public static final int REQUEST_CODE = 1;

    /** Shows the system request when the context is an activity; any other context is ignored. */
    public static void request(Context context) {
        // Only an Activity can show the system request and receive its result.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[] {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, REQUEST_CODE);
        }
    }
}
