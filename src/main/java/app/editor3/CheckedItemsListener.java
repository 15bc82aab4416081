/*
 * Copies each multi-choice toggle into the shared boolean array, so the array holds the current
 * check state when the dialog is confirmed.
 */
package app.editor3;

import android.content.DialogInterface;

public final class CheckedItemsListener implements DialogInterface.OnMultiChoiceClickListener {
    public final boolean[] checked;

    public CheckedItemsListener(boolean[] checkedItems) {
        checked = checkedItems;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i, boolean isChecked) {
        // i is the item's position in the dialog list and must be inside the array.
        checked[i] = isChecked;
    }
}
