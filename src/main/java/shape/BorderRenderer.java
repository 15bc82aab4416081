package shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import app.layer.ShapeStyle2;

/**
 * Draws the background shape of a layer into a rectangle (the caller has moved it by the style's
 * translation), scaled and rotated around the rectangle's centre.
 */
public abstract class BorderRenderer {
    /** Length unit of the shape's radius: a hundredth of the content width. */
    public float sizeUnit = 1f;
    /**
     * Reused by every expandBounds call, so each call resets it first.
     */
    protected final Matrix matrix = new Matrix();

    /** Drops anything cached for the last size or style. */
    public void invalidate() {
    }

    /** Draws the plain shape filling rect. */
    protected abstract void drawShape(RectF rect, ShapeStyle2 style, Paint paint, Canvas canvas);

    public void draw(RectF rect, ShapeStyle2 style, Paint paint, Canvas canvas) {
        // save/restore keeps this rotation and scale from affecting later drawing on the canvas.
        canvas.save();
        // Canvas calls concatenate in front, so the shape is scaled first and then rotated.
        // expandBounds applies them in the same order.
        canvas.rotate(style.rotation, rect.centerX(), rect.centerY());
        canvas.scale(style.scaleX, style.scaleY, rect.centerX(), rect.centerY());
        drawShape(rect, style, paint, canvas);
        canvas.restore();
    }

    /**
     * Bounds of the drawn shape for content bounds r; r itself when the shape stays inside it.
     */
    public RectF expandBounds(RectF r, ShapeStyle2 style) {
        RectF out = new RectF(r);
        // draw's caller has already applied the translation, so the bounds must apply it here.
        out.offset(style.translateX, style.translateY);
        matrix.reset();
        matrix.postScale(style.scaleX, style.scaleY, out.centerX(), out.centerY());
        matrix.postRotate(style.rotation, out.centerX(), out.centerY());
        // mapRect gives the axis-aligned box around the rotated rectangle.
        matrix.mapRect(out);
        // The same r object is returned when nothing sticks out; otherwise a new rect.
        return r.contains(out) ? r : out;
    }
}
