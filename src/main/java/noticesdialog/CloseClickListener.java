/*
 * Dismisses the dialog from whichever button it is attached to, regardless of which.
 */
package noticesdialog;

import android.content.DialogInterface;

/** The notices dialog's close button. */
public final class CloseClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
