package app.editor3;

import app.layer.TextOverlay;

/**
 * Shadow colour list callback: a picked colour becomes the text's shadow colour and turns the
 * shadow on.
 */
public final class FontFilterCallback extends TimelineBinder.BaseItemCallback<TextOverlay> {
    public final ShadowOptions options;

    public FontFilterCallback(ShadowOptions options) {
        this.options = options;
    }

    @Override
    public void apply(TextOverlay layer, int color) {
        layer.style.shadowColor = color;
        // The cached paint carries the old colour filter, so it is built again on the next draw.
        layer.shadowPaint = null;
        // Picking a colour always turns the shadow on, even if it was off.
        layer.setGlowEnabled(true);
        // Told last, after the colour, the paint and the flag are all set.
        layer.notifyChanged();
    }
}
