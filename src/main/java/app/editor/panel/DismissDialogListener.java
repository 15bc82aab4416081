/*
 * Dialog click listener that dismisses the dialog, whatever button was pressed.
 */
package app.editor.panel;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
