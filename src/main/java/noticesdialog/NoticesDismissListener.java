package noticesdialog;

import android.content.DialogInterface;

/** Marks the notices dialog closed and tells the state's own listener. */
public final class NoticesDismissListener implements DialogInterface.OnDismissListener {

    private final NoticesDialogState state;

    public NoticesDismissListener(NoticesDialogState state) {
        this.state = state;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared before the callback, so the callback already sees the dialog as closed.
        state.showing = false;
        if (state.onDismiss != null) {
            state.onDismiss.onDismiss(dialog);
        }
    }
}
