/*
 * Palette adapter that reserves positions 0 and 1 for tool buttons, so every color lookup shifts
 * the adapter position by two into the items list.
 */
package app.editor3;

import com.text.photoeditor.R;

import java.util.ArrayList;

// positions 0 and 1 hold the dropper and picker buttons, colors start at 2
public final class ColorPaletteAdapter extends ColorListAdapter {

    public ColorPaletteAdapter(ArrayList paramArrayList1, ArrayList paramArrayList2) {
    	super(paramArrayList1, paramArrayList2);
    }

    @Override
    public final int getLayoutRes(int position) {
        if (position == 0) {
            return R.layout.color_dropper;
        }
        if (position == 1) {
            return R.layout.color_picker;
        }
        Integer colorValue = items.get(position - 2);
        // A color of 0 (fully transparent) gets the checkerboard layout; for example, position 5
        // reads items index 3.
        return colorValue.intValue() == 0 ? R.layout.transparent_checkers : R.layout.just_view;
    }

    @Override
    public int getItemCount() {
        // The two buttons come before the colors.
        return super.getItemCount() + 2;
    }

    @Override
    public final void addColor(Integer paramInteger) {

        items.add(0, paramInteger);
        // List index 0 appears at adapter position 2, just after the two buttons.
        notifyItemInserted(2);
        return;
    }

    @Override
    public final Integer getColor(int paramInt) {
        if (paramInt < 2) {
            // Button positions return -1 instead of a palette entry.
            return Integer.valueOf(-1);
        }
        return super.getColor(paramInt - 2);
    }
}
