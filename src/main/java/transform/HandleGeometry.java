package transform;

import app.layer.OverlayLayer;
import editor.overlay.TransformTool;

/**
 * View positions of the free-transform handles of a layer. The handles of the layer's
 * TransformTool are kept in canvas coordinates; these map them through the canvas transform.
 */
public final class HandleGeometry {
    private HandleGeometry() {
    }

    public static void handle0Position(OverlayLayer layer, float[] out) {
        map(layer, layer.cache.handle0, out);
    }

    public static void handle1Position(OverlayLayer layer, float[] out) {
        map(layer, layer.cache.handle1, out);
    }

    public static void handle2Position(OverlayLayer layer, float[] out) {
        map(layer, layer.cache.handle2, out);
    }

    public static void handle3Position(OverlayLayer layer, float[] out) {
        map(layer, layer.cache.handle3, out);
    }

    /** The layer's centre in view coordinates. */
    public static void rotationCenter(OverlayLayer layer, float[] out) {
        out[0] = layer.getWidth() / 2f;
        out[1] = layer.getHeight() / 2f;
        // The centre is given in layer coordinates, so it goes through the full layer-to-view
        // matrix.
        layer.transformState.buildMatrix().mapPoints(out);
    }

    private static void map(OverlayLayer layer, float[] handle, float[] out) {
        out[0] = handle[0];
        out[1] = handle[1];
        // Handles are already in canvas coordinates, so the layer matrix is skipped. Without a
        // canvas the points come back in canvas coordinates.
        ContentSize size = layer.transformState.size;
        if (size != null) size.matrix.mapPoints(out);
    }
}
