package dialog;

import android.content.DialogInterface;

/**
 * "Yes" of the reset question: runs the mask reset.
 */
public final class ConfirmResetAction implements DialogInterface.OnClickListener {
    public final Runnable action;

    public ConfirmResetAction(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the button index are ignored; only the reset runs.
        action.run();
    }
}
