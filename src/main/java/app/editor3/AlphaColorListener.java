/*
 * Resets a color-and-alpha control group when a swatch is picked. The picked color goes into a
 * shared one-element holder and is forwarded to another listener. The alpha state and its text
 * views and bars are reset to full opacity and zero offsets.
 */
package app.editor3;

import app.list.BaseListAdapter;

public final class AlphaColorListener implements BaseListAdapter.ColorPickedListener {
    public final ColorSwatchAdapter picker;
    public final int[] colorHolder;
    public final BaseListAdapter.ColorPickedListener callback;
    public final ControlCache.ColorState alphaState;
    public final ControlCache.Controls valueViews;

    public AlphaColorListener(HighlightingAdapter picker, int[] colorHolder
    			, SelectionForwarder callback, ControlCache.ColorState alphaState,
			           ControlCache.Controls valueViews) {
        this.picker = picker;
		this.colorHolder = colorHolder;
		this.callback = callback;
		this.alphaState = alphaState;
		this.valueViews = valueViews;
    }

    @Override
	public final void onColorPicked(int position) {
	    // A null item leaves all state and views untouched.
	    Integer colorValue = (Integer) picker.getItem(position);

	    if (colorValue != null) {
	        colorHolder[0] = colorValue.intValue();
	        callback.onColorPicked(colorValue.intValue());
	        // Stores the swatch position, not the color value. Alpha returns to 255, and the text
	        // views and bars below show these reset values.
	        alphaState.color = position;
            alphaState.alpha = 255;
	        alphaState.index = 0;
	        alphaState.tag = 0;
            valueViews.valueText.setText(String.valueOf(255));
            valueViews.subtitleText.setText(String.valueOf(alphaState.tag));
            valueViews.titleText.setText(String.valueOf(alphaState.index));
            valueViews.widthBar.applyProgress(0, false);
            valueViews.spacingBar.applyProgress(0, false);
            valueViews.heightBar.applyProgress(255, false);

	    }
	}
}
