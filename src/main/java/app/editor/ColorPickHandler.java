/*
 * Passes each colour from the picker opened by ToolAdapter's first row to the owner's listener as
 * an ITEM action at position 0; live changes and the final pick are sent alike.
 */
package app.editor;

import app.font.ColorPickerHelper;
import app.list.ClickAction;

public final class ColorPickHandler implements ColorPickerHelper.ColorCommitCallback {
    public final ToolAdapter owner;

    public ColorPickHandler(ToolAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onColorSelected(int selectedColor) {
        owner.listener.onAction(0, ClickAction.ITEM, selectedColor);
    }

    @Override
    public final void onColorCommitted(int selectedColor) {
        owner.listener.onAction(0, ClickAction.ITEM, selectedColor);
    }
}
