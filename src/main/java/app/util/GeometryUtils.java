/*
 * Static 2D helpers for distance, sign and rect positioning on Android graphics types.
 */
package app.util;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public abstract class GeometryUtils {
    public static final int ZERO = 0;

    static {
        new Matrix();
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(squaredDistance(x1, y1, x2, y2));
    }

    public static float distance(PointF p1, PointF p2) {
        return distance(p1.x, p1.y, p2.x, p2.y);
    }

    public static float squaredDistance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (dx * dx) + (dy * dy);
    }

    public static float sign(float x) {
        // Zero counts as positive, so sign(0) is 1, never 0.
        return x < 0.0f ? -1.0f : 1.0f;
    }

    /**
     * Scales the size by the anchors, then moves the corner to an anchor-weighted blend of (left,
     * top) and the old corner. E.g. rect (0,0,10,10), left 20, anchorX 0.5: width becomes 5 and
     * the new left is 20*0.5+0*0.5 = 10.
     */
    public static void positionRect(RectF rect, float left, float top, float anchorX, float anchorY) {
        rect.right = rect.left + (rect.width() * anchorX);
        rect.bottom = rect.top + (rect.height() * anchorY);
        rect.offsetTo(
                (left * anchorX) + (rect.left * (1.0f - anchorX)),
                (top * anchorY) + (rect.top * (1.0f - anchorY))
        );
    }

}
