package app.sizing;

import app.layer.OverlayLayer;

/**
 * Sizes a newly added layer: it is zoomed so that its longer side is the given number of view
 * pixels.
 */
public final class TextSizer {

    private TextSizer() {
    }

    public static void applyResetSize(OverlayLayer layer, int px) {
        float longer = Math.max(layer.getScaledWidth(), layer.getScaledHeight());
        // A layer with no size, or a non-positive px, is left as is, which also avoids dividing by
        // zero.
        if (longer <= 0f || px <= 0) {
            return;
        }
        // A factor on the current size: a longer side of 200 with px 400 zooms by 2.
        layer.transformState.zoom(px / longer);
        layer.notifyChanged();
    }
}
