package noticesdialog;

import android.content.DialogInterface;

/** What the notices dialog's show and dismiss listeners share. */
public final class NoticesDialogState {
    /**
     * Set by the show listener and cleared by the dismiss listener.
     */
    public boolean showing;
    /** Told when the dialog goes away; none by default. */
    public DialogInterface.OnDismissListener onDismiss;
}
