package transform;

import app.layer.OverlayLayer;

/**
 * Places a layer on the canvas.
 */
public final class LayoutHelper {
    private LayoutHelper() {
    }

    /**
     * Centres the layer on the canvas horizontally and/or vertically; with notify the layer's
     * change listener is told.
     */
    public static void apply(OverlayLayer layer, boolean horizontal, boolean vertical, boolean notify) {
        DrawContext cxt = layer.transformState;
        // With no canvas there is no centre to align to, and notify is skipped too.
        if (cxt.size == null) return;
        float[] center = {layer.getWidth() / 2f, layer.getHeight() / 2f};
        // Both centres are measured before either move, in view pixels, which is the unit
        // translateX/Y expect.
        cxt.buildMatrix().mapPoints(center);
        float[] canvasCenter = new float[2];
        GuideMath.mapCenter(cxt.size, canvasCenter);
        if (horizontal) cxt.translateX(canvasCenter[0] - center[0]);
        if (vertical) cxt.translateY(canvasCenter[1] - center[1]);
        if (notify) layer.notifyChanged();
    }
}
