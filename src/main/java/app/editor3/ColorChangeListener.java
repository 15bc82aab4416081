/*
 * Handles a pick in one of several swatch palettes. The picked color is recorded in ColorMemory
 * under this listener's color and forwarded, and the selection is cleared in every other palette
 * of the shared list so only one shows a pick.
 */
package app.editor3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.list.BaseListAdapter;

public final class ColorChangeListener implements BaseListAdapter.ColorPickedListener {
	public final ColorSwatchAdapter picker;
	public final int color;
	public final BaseListAdapter.ColorPickedListener callback;
	public final List others;

	public ColorChangeListener(ColorSwatchAdapter adapter, int color, BaseListAdapter.ColorPickedListener callback, ArrayList others) {
		this.picker = adapter;
		this.color = color;
		this.callback = callback;
		this.others = others;
	}

    @Override
    public final void onColorPicked(int index) {
        Integer colorValue = (Integer) picker.getItem(index);

        if (colorValue != null) {
            ColorMemory.entries.put(colorValue, color);
            String.format("%06X", Integer.valueOf(0xffffff & colorValue.intValue())).toUpperCase(Locale.ENGLISH);

            // Passes the color value, not the index.
            callback.onColorPicked(colorValue);
            Iterator iterator = others.iterator();

            while (iterator.hasNext()) {
                // Every element of the list must be a ColorSwatchAdapter.
                BaseListAdapter cu = (ColorSwatchAdapter) iterator.next();

                if (cu != this.picker) {
                    cu.clearSelection();
                }
            }
        }
    }
}
