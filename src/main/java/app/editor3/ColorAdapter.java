/*
 * Color list with two fixed rows ahead of the colors: position 0 is the dropper and position 1 is
 * the picker. Every color index is therefore shifted by 2 between adapter positions and the items
 * list.
 */
package app.editor3;

import com.text.photoeditor.R;
import app.ui.GradientFactory;


public final class ColorAdapter extends ColorListAdapter {
    @Override
    public int getItemCount() {
        return super.getItemCount() + 2;
    }

    @Override
    public int getLayoutRes(int viewType) {
        int baseType = viewType - 2;
        return viewType == 0 ? R.layout.color_dropper
                : (viewType == 1 ? R.layout.color_picker
                : super.getLayoutRes(baseType));
    }

    @Override
    public void addColor(Integer colorValue) {
        this.items.add(0, colorValue);
        // The new color goes to the front of items, which is adapter position 2, just after the
        // two fixed rows.
        this.notifyItemInserted(2);
    }

    @Override
    public void selectItem(int position, boolean notify) {
        // Positions 0 and 1 are the fixed rows and are never marked selected.
        if (position >= 2) super.selectItem(position, notify);
    }

    @Override
    public void restoreItem(Object itemObj) {
        Integer colorValue = (Integer) itemObj;
        // A color that is not in items gives -1, so selectItem receives 1 and does nothing.
        int index = this.items.indexOf(colorValue);
        this.selectItem(index + 2, false);
    }

    @Override
    public Integer getColor(int position) {
        return this.items.get(position - 2);
    }

    @Override
    public GradientFactory getGradient(int position) {
        return super.getGradient(position - 2);
    }

    @Override
    public boolean isColorPosition(int position) {
        return super.isColorPosition(position - 2);
    }

    @Override
    public int indexOfItem(Integer colorValue) {
        return this.items.indexOf(colorValue) + 2;
    }

    @Override
    public Integer getSelectedItem() {
        int index = this.getSelectedPosition() - 2;
        return index >= 0 ? this.items.get(index) : null;
    }
}
