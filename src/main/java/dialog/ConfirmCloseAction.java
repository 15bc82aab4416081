package dialog;

import android.content.DialogInterface;

/**
 * "Yes" of the close-without-saving question: runs the close (reset and rebuild) task.
 */
public final class ConfirmCloseAction implements DialogInterface.OnClickListener {
    public final Runnable action;

    public ConfirmCloseAction(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the button index are ignored; any button bound to this listener runs the
        // close task.
        action.run();
    }
}
