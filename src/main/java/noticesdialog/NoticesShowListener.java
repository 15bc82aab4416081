/*
 * Sets the shared NoticesDialogState's showing flag when the dialog appears;
 * NoticesDismissListener clears it again.
 */
package noticesdialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** Marks the notices dialog shown. */
public final class NoticesShowListener implements DialogInterface.OnShowListener {

    private final NoticesDialogState state;
    public final AlertDialog dialog;

    public NoticesShowListener(NoticesDialogState state, AlertDialog dialog) {
        this.state = state;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface d) {
        // Only the shared flag changes; the dialog passed in is not touched.
        state.showing = true;
    }
}
