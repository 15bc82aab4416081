/*
 * On confirm, gives the shared check-state array to the item store as its style flags, asks the
 * refresher to update and then closes the dialog.
 */
package app.editor3;

import android.content.DialogInterface;
import app.fontfilter.ItemStore;


public final class ConfirmCheckedListener implements DialogInterface.OnClickListener {
    public final ItemStore target;
    public final boolean[] checked;
    public final ViewRefresher dialogListener;

    public ConfirmCheckedListener(ItemStore target, boolean[] checked, ViewRefresher dialogListener) {
        this.target = target;
        this.checked = checked;
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This assigns the array itself, so the store and the toggle listener that fills it share
        // one array.
        target.styleFlags = checked;

        dialogListener.refresh();
        dialog.dismiss();
    }
}
