/*
 * Draws an ellipse inscribed in the rectangle; BorderRenderer.draw applies the rotation and scale
 * around it.
 */
package shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.layer.ShapeStyle2;

/**
 * Ellipse filling the rectangle.
 */
public class CircleShape extends BorderRenderer {
    @Override
    protected void drawShape(RectF rect, ShapeStyle2 style, Paint paint, Canvas canvas) {
        canvas.drawOval(rect, paint);
    }
}
