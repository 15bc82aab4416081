/*
 * Builds the speech-bubble outline once and reuses it until the rectangle changes or invalidate
 * empties it. The body is a rounded rectangle over the top 80%, and a triangular tail below it is
 * merged in by union.
 */
package shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.layer.ShapeStyle2;

/**
 * Speech bubble ("path_1"): a rounded body over the top four fifths of the rectangle with a tail
 * at the bottom left.
 */
public class PathShape extends BorderRenderer {
    private final Path path = new Path();
    private final RectF pathRect = new RectF();

    @Override
    public void invalidate() {
        path.reset();
        pathRect.setEmpty();
    }

    @Override
    protected void drawShape(RectF rect, ShapeStyle2 style, Paint paint, Canvas canvas) {
        // Rebuilds only when the cached path is empty or was built for another rectangle.
        if (path.isEmpty() || !pathRect.equals(rect)) {
            path.reset();
            float bodyBottom = rect.top + rect.height() * 0.8f;
            // Example: a 200x100 rectangle has bodyBottom at top+80 and corner radius 20.
            float radius = Math.min(rect.width(), rect.height()) * 0.2f;
            path.addRoundRect(new RectF(rect.left, rect.top, rect.right, bodyBottom), radius, radius,
                    Path.Direction.CW);
            Path tail = new Path();
            // The tail starts one pixel inside the body so the union overlaps it and leaves no
            // seam.
            tail.moveTo(rect.left + rect.width() * 0.15f, bodyBottom - 1f);
            tail.lineTo(rect.left + rect.width() * 0.1f, rect.bottom);
            tail.lineTo(rect.left + rect.width() * 0.35f, bodyBottom - 1f);
            tail.close();
            path.op(tail, Path.Op.UNION);
            pathRect.set(rect);
        }
        canvas.drawPath(path, paint);
    }
}
