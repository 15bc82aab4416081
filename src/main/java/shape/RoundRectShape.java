package shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.layer.ShapeStyle2;

/**
 * Rectangle with corners rounded by the style's radius (in size units).
 */
public class RoundRectShape extends BorderRenderer {
    @Override
    protected void drawShape(RectF rect, ShapeStyle2 style, Paint paint, Canvas canvas) {
        // Radius in size units times the unit. For example radius 5 with sizeUnit 10 gives 50 px
        // corners.
        float radius = style.radius * sizeUnit;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
