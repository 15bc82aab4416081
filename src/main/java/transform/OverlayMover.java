package transform;

import app.layer.OverlayLayer;

/**
 * Drags a layer, snapping its centre to the centre lines of the canvas.
 */
public final class OverlayMover {
    private OverlayMover() {
    }

    /**
     * Moves the layer by (dx, dy) view pixels. Within SnapGuides.snapDistance of a centre line the
     * layer's centre is held on the line and the rest of the move is kept in snapState until the
     * finger has left the snap distance; the guide of that line is shown when the snap begins.
     */
    public static void moveOverlay(OverlayLayer layer, float dx, float dy, float x, float y, SnapState snapState) {
        DrawContext cxt = layer.transformState;
        float[] center = {layer.getWidth() / 2f, layer.getHeight() / 2f};
        cxt.buildMatrix().mapPoints(center);
        float[] canvasCenter = new float[2];
        if (cxt.size != null) {
            GuideMath.mapCenter(cxt.size, canvasCenter);
        } else {
            // NaN makes every distance comparison below false, so without a canvas the layer moves
            // freely and never snaps.
            canvasCenter[0] = Float.NaN;
            canvasCenter[1] = Float.NaN;
        }
        float snap = SnapGuides.snapDistance;

        // The move held back by an earlier snap is added again, so the target is where the
        // finger's whole move would put the centre.
        float targetX = center[0] + dx + (snapState.a != null ? snapState.a : 0f);
        if (Math.abs(canvasCenter[0] - targetX) < snap) {
            // The guide is switched on only when a snap starts, not on each move made while
            // snapped.
            if (snapState.a == null) SnapGuides.leftGuideActive = true;
            cxt.translateX(canvasCenter[0] - center[0]);
            // Stores how far the finger is past the line. With a snap distance of 8, a centre on
            // the line and dx 3: target 103, held, a = 3. A later dx 6 gives 109, which is
            // released.
            snapState.a = targetX - canvasCenter[0];
        } else {
            cxt.translateX(targetX - center[0]);
            snapState.a = null;
        }

        float targetY = center[1] + dy + (snapState.b != null ? snapState.b : 0f);
        if (Math.abs(canvasCenter[1] - targetY) < snap) {
            if (snapState.b == null) SnapGuides.topGuideActive = true;
            cxt.translateY(canvasCenter[1] - center[1]);
            snapState.b = targetY - canvasCenter[1];
        } else {
            cxt.translateY(targetY - center[1]);
            snapState.b = null;
        }
    }
}
