/*
 * Colour swatch list with an extra first row that holds a picker button. That row's layout id
 * doubles as its view type, while colour rows keep the parent's type 0. Positions above 0 are
 * shifted down by one before they reach the parent's colours.
 */
package app.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.editor.tools.ColorPickerAdapter;

public final class ToolAdapter extends ColorPickerAdapter {
    /**
     * Layout resource id that is inflated for position 0 and also serves as its view type.
     */
    public int viewType;

    @Override
    public final int getItemViewType(int i) {
        return i == 0 ? viewType : 0;
    }

    /** Position 0 is the picker button, so the list has one row more than it has colours. */
    @Override
    public final int getItemCount() {
        return super.getItemCount() + 1;
    }

    /** The selected colour, or null when nothing is selected. */
    public final Integer getSelectedColor() {
        return getSelectedItem();
    }

    @Override
    public final Integer getItem(int index) {
        // Maps a list position to a colour index, so position 1 reads the parent's first colour.
        return super.getItem(index - 1);
    }

    @Override
    public final void onBindViewHolder(ColorViewHolder colorViewHolder, int i) {
        if (i > 0) {
            super.onBindViewHolder(colorViewHolder, i);
            // Selected swatches are drawn 20% larger.
            float scale = isSelected(i) ? 1.2f : 1.0f;
            View view = colorViewHolder.circleView;
            view.setScaleX(scale);
            view.setScaleY(isSelected(i) ? 1.2f : 1.0f);
        }
    }

    @Override
    public final ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false);
            view.setOnClickListener(new ToolClickListener(0, this, viewGroup));
            return new ColorPickerAdapter.ColorViewHolder(view);
        }
        return super.onCreateViewHolder(viewGroup, i);
    }
}
