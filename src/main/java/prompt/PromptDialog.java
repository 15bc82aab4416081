/*
 * Shows a dialog explaining the storage permission; OK hands off to StoragePermissions.request and
 * Cancel only closes it.
 */
package prompt;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.permissions.StoragePermissions;
import com.text.photoeditor.R;

/**
 * Asks for the storage permission that the custom-font list needs to read the Fonts folder.
 */
public final class PromptDialog {

    private PromptDialog() {
    }

    public static void show(final AppCompatActivity activity) {
        // A dialog on a finishing activity would outlive its window, so nothing is shown then.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.gen_app_work_permission)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // activity is final so this anonymous listener can capture it for the
                        // permission request.
                        StoragePermissions.request(activity);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
