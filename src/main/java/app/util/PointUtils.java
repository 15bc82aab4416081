/*
 * Midpoint helper for PointF values.
 */
package app.util;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public abstract class PointUtils {
    static {
        new RectF(0.0f, 0.0f, 1.0f, 1.0f);
        new RectF();
        new Matrix();
    }

    /**
     * output may be a or b, since both coordinates are computed before set; e.g. (0,0) and (4,2)
     * give (2,1).
     */
    public static void midpoint(PointF a, PointF b, PointF output) {
        output.set((a.x + b.x) / 2.0f, (a.y + b.y) / 2.0f);
    }
}
