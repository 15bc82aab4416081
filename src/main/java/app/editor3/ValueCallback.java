/*
 * Forwards each color reported by the color editor to the item callback for the overlay given at
 * construction; the animated flag is ignored.
 */
package app.editor3;

import app.font.ColorPickerHelper;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;

public final class ValueCallback implements ColorPickerHelper.ColorChangeListener {
    public final TimelineBinder.ItemCallback itemCallback;
    public final OverlayLayer overlay;

    public ValueCallback(TimelineBinder.ItemCallback itemCallback, TextOverlay overlay) {
        this.itemCallback = itemCallback;
        this.overlay = overlay;
    }

    @Override
    public final void showColor(int color, boolean animated) {
        this.itemCallback.apply(this.overlay, color);
    }
}
