/*
 * A color swatch adapter that gives one position its own view type and draws that swatch 1.2 times
 * larger on both axes, with pivotX and 19 dp as the pivot.
 */
package app.editor3;

import android.view.ViewGroup;

import app.util.DensityUtils;

public final class HighlightingAdapter extends ColorSwatchAdapter {
    public final int highlightType;
    public final int pivotX;

    public HighlightingAdapter(int i, int j, int[] ia) {
        super(ia);
        highlightType = i;
        pivotX = j;
    }

    @Override
    public int getItemViewType(int i) {
        // Only the position equal to highlightType gets view type 1, so enlarged holders are never
        // recycled for other positions.
        return i == highlightType ? 1 : 0;
    }

    @Override
    public ColorSwatchAdapter.SwatchHolder onCreateViewHolder(ViewGroup cont, int i) {
        var holder = super.onCreateViewHolder(cont, i);

        if (i == 1) {
            var view = holder.swatch;
            view.setPivotX(pivotX);
            view.setScaleX(1.2f);
            view.setPivotY(DensityUtils.dpToPx(19));
            view.setScaleY(1.2f);
        }
        return holder;
    }
}
