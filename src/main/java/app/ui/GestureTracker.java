/*
 * Draws a ring that follows a touch and shows the color under its center. onTouch places the ring
 * one radius above the finger and asks the ColorSampler for the color there. draw translates the
 * canvas to that point and strokes a white ring, then a narrower ring of the sampled color.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import android.graphics.drawable.Drawable;

import app.util.DensityUtils;

public final class GestureTracker {
    public static final int outerStrokeWidth;
    public static final int innerStrokeWidth;
    public static final float radius;
    public static final RectF bounds;
    public static final Paint paint;
    public final PointF position = new PointF();
    /** The same point as position. */
    public final PointF center = position;
    public final Drawable thumb;
    public final ColorSampler sampler;
    /**
     * Last sampled color; it stays 0 until the first down or move event.
     */
    public int color;
    static {
        Color.argb(128, 0, 0, 0);
        DensityUtils.dpToPixels(20f);
        outerStrokeWidth = DensityUtils.dpToPixels(18f);
        innerStrokeWidth = DensityUtils.dpToPixels(16f);
        radius = DensityUtils.dpToPixelsFloat(70f);
        bounds = new RectF(-radius, -radius, radius, radius);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    public GestureTracker(Drawable thumb, ColorSampler sampler) {
        this.thumb = thumb;
        if (this.thumb != null) {
            this.thumb.setBounds(-thumb.getIntrinsicWidth() / 2, -thumb.getIntrinsicHeight() / 2,
                    thumb.getIntrinsicWidth() / 2, thumb.getIntrinsicHeight() / 2);
        }
        this.sampler = sampler;
    }

    public void draw(Canvas canvas) {
        // Drawing then happens around the origin, where the constructor centered the thumb's
        // bounds.
        canvas.translate(position.x, position.y);
        if (thumb != null) {
            thumb.draw(canvas);
        }
        paint.setStrokeWidth(outerStrokeWidth);
        paint.setColor(Color.WHITE);
        // A start of 180 with a sweep of 360 draws a full circle. The 16 dp inner stroke over the
        // 18 dp outer one leaves a 1 dp white rim on each side.
        canvas.drawArc(bounds, 180f, 360f, false, paint);

        paint.setStrokeWidth(innerStrokeWidth);
        paint.setColor(color);
        canvas.drawArc(bounds, 180f, 360f, false, paint);
    }

    public void onTouch(float x, float y, int event) {
        if (event == MotionEvent.ACTION_DOWN || event == MotionEvent.ACTION_MOVE) {
            position.set(x, y);
            // Lifts the point by radius (70 dp), so both the ring and the sampled pixel sit above
            // the touch.
            position.set(position.x, position.y - radius);
            color = sampler.sampleColor((int) position.x, (int) position.y);
        }
    }

    public interface ColorSampler {
        int sampleColor(int x, int y);
    }
}
