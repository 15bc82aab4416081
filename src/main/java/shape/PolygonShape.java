/*
 * Builds a closed polygon with sides corners on the ellipse inscribed in the rectangle and caches
 * it until the rectangle changes or invalidate empties it.
 */
package shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.layer.ShapeStyle2;

/**
 * Regular polygon, one corner at the top, stretched to the rectangle.
 */
public class PolygonShape extends BorderRenderer {
    public final int sides;
    private final Path path = new Path();
    private final RectF pathRect = new RectF();

    public PolygonShape(int sides) {
        this.sides = sides;
    }

    @Override
    public void invalidate() {
        path.reset();
        pathRect.setEmpty();
    }

    @Override
    protected void drawShape(RectF rect, ShapeStyle2 style, Paint paint, Canvas canvas) {
        if (path.isEmpty() || !pathRect.equals(rect)) {
            path.reset();
            float cx = rect.centerX();
            float cy = rect.centerY();
            float rx = rect.width() / 2f;
            float ry = rect.height() / 2f;
            for (int i = 0; i < sides; i++) {
                // Starting at -π/2 puts the first corner at the top; with 4 sides the angles are
                // -90°, 0°, 90° and 180°, giving top, right, bottom and left corners, so a wide
                // rectangle yields a flattened diamond.
                double angle = -Math.PI / 2 + 2 * Math.PI * i / sides;
                float x = cx + (float) Math.cos(angle) * rx;
                float y = cy + (float) Math.sin(angle) * ry;
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            path.close();
            pathRect.set(rect);
        }
        canvas.drawPath(path, paint);
    }
}
