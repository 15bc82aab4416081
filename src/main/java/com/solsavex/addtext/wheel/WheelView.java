/*
 * A horizontal dial. Sideways drags change an internal offset, which is shown as tick marks on a
 * virtual cylinder and reported to a listener as offset / 5. Max and progress are stored
 * internally multiplied by 5, and the getters divide them back. A touch down starts tracking, a
 * move that is more horizontal than vertical becomes a drag that updates the offset, and up or
 * cancel stops tracking. Ticks fade out towards the cylinder's edges, and a fixed indicator bar is
 * drawn in the centre.
 */
package com.solsavex.addtext.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.text.photoeditor.R;

import app.util.DensityUtils;
import app.util.ThemeUtils;

public class WheelView extends View {
    public final Paint markPaint;

    public final Paint disabledPaint;

    public float offset;

    public final RectF indicatorBounds;

    public WheelListener listener;

    /**
     * Internal units, five per reported value; the default 500 means getMax returns 100.
     */
    public int max = 500;

    public final int screenWidth;

    public final Paint stepPaint;

    public WheelView(Context c, AttributeSet attrs) {
        super(c, attrs, -1);
        screenWidth = c.getResources().getDisplayMetrics().widthPixels;
        indicatorBounds = new RectF(0.f, 0.f, 0.f, 0.f);
        stepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stepPaint.setStyle(Paint.Style.FILL);
        stepPaint.setColor(Color.DKGRAY);
        stepPaint.setAlpha(255);
        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setColor(0xFF51BDF3);
        markPaint.setAlpha(255);
        disabledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        disabledPaint.setStyle(Paint.Style.FILL);
        disabledPaint.setColor(ThemeUtils.resolveThemeColor(c, R.attr.someColor2));
        disabledPaint.setAlpha(255);
    }

    public final void drawTick(Canvas canvas, int index, float offset, int w, int h, boolean hasCurrentTick, Paint paint) {
        // Ticks sit 5 degrees apart on a virtual cylinder and fade out towards its edges
        int radius = (int) (screenWidth / 2.0F - DensityUtils.dpToPx(70.0F));
        // cos(90 - angle) equals sin(angle), so a tick at 30 degrees sits 0.5 * radius to the
        // right of centre.
        int offsetX = (int) (Math.cos(Math.toRadians(90.0F - (index * 5 + offset))) * radius);
        int x2 = w / 2 + offsetX;
        float f = (float) Math.abs(offsetX) / radius;
        // With f = 0.5 the alpha is (1 - 0.25) * 255 = 191; at the rim f is 1 and the tick is
        // invisible.
        int alpha = Math.min(255, Math.max(0, (int) ((1.0f - (f * f)) * 255.0f)));
        if (hasCurrentTick) {
            paint = markPaint;
        }
        // This changes the shared paint's alpha, which is why onDraw puts markPaint back to 255
        // before it draws the indicator.
        paint.setAlpha(alpha);
        // The width is in raw pixels, not dp, while the height is converted from dp.
        int tickSize = hasCurrentTick ? 4 : 2;
        int tickHeight = DensityUtils.dpToPxInt(hasCurrentTick ? (float) 16 : 12f);
        if (!isEnabled()) {
            // The disabled paint is swapped in after the alpha was set on the other paint, so
            // disabled ticks keep disabledPaint's own alpha and do not fade.
            paint = disabledPaint;
        }
        canvas.drawRect(
                x2 - (tickSize / 2),
                ((h - tickHeight) / 2),
                x2 + (tickSize / 2),
                ((h + tickHeight) / 2),
                paint);
    }

    public int getMax() {
        // Integer division, so a max that is not a multiple of 5 is rounded down.
        return max / 5;
    }

    public float getProgress() {
        return offset / 5.f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The remainder keeps its sign and shifts every tick by less than one 5-degree step, so
        // the wheel seems to turn; pos counts whole steps and picks the highlighted tick.
        float offset = -this.offset * 2;
        float modulus = offset % 5.f;
        int pos = (int) Math.floor(offset / 5.f);
        for (int i = 0; i < 16; i++) {
            boolean hasCurrentTick = i == pos || (i == 0 && pos == -1);
            // Example: with offset -5, the value here is 10, modulus 0 and pos 2; ticks 0 and 1
            // get markPaint, tick 2 is the current tick, and the rest get stepPaint.
            drawTick(canvas, i, modulus, w, h, hasCurrentTick, (i >= pos && (i != 0 || !(modulus < 0)) ? this.stepPaint : this.markPaint));
            if (i != 0) {
                drawTick(canvas, -i, modulus, w, h, -i == pos + 1, (-i > pos ? this.markPaint : this.stepPaint));
            }
        }
        this.markPaint.setAlpha(255);
        canvas.drawRoundRect(indicatorBounds, DensityUtils.dpToPx(2), DensityUtils.dpToPx(2), isEnabled() ? markPaint : disabledPaint);
    }


    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF bounds = indicatorBounds;
        // The indicator is a bar 3dp wide and 22dp tall, centred in the view.
        bounds.left = ((w - DensityUtils.dpToPx(3)) / 2.f);
        bounds.top = ((h - DensityUtils.dpToPx(22)) / 2.f);
        bounds.right = (DensityUtils.dpToPx(3) + w) / 2.f;
        bounds.bottom = (DensityUtils.dpToPx(22) + h) / 2.f;
    }

    public float lastTouchX;
    public float lastTouchY;
    public boolean dragging;
    public boolean onlyPositive = false;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            dragging = false;
            this.lastTouchX = x;
            this.lastTouchY = y;
            WheelListener listener = this.listener;
            if (listener != null) {
                listener.onTrackingStart();
            }
        } else if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            // 2 is ACTION_MOVE; other actions, such as a second pointer going down, are consumed
            // and ignored.
            if (action != 2) {
                return true;
            }
            float deltaX = lastTouchX - x;
            if (!dragging) {
                // If the first move is mostly vertical, false is returned and the gesture is left
                // to the parent, for example a scrolling container.
                if (!(Math.abs(deltaX) > Math.abs(lastTouchY - y))) {
                    return false;
                }
            }
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            // The pixel delta is turned into dp and divided by π and 1.65; a 100px drag at density
            // 2 is 50dp, which adds about 9.65 to the offset, or about 1.93 to the value. Dragging
            // left makes deltaX positive and raises the offset.
            float offset = this.offset + (float) ((double) (deltaX / getResources().getDisplayMetrics().density) / Math.PI / 1.649999976158142d);
            if (offset < (float) (-this.max) || offset > (float) this.max) {
                offset = Math.max(-this.max, Math.min(this.max, offset));
            }
            if (onlyPositive && offset < 0) {
                offset = 0;
            }
            if (Math.abs(offset - this.offset) > 0.001) {
                // Values within 0.05 of zero snap to exactly 0, so the dial can rest on zero.
                this.offset = Math.abs(offset) < 0.05 ? 0.f : offset;
                invalidate();
                WheelListener listener = this.listener;
                if (listener != null) {
                    float val = this.offset / 5.f;
                    listener.onValueChanged(val);
                }
                // The anchor only moves when the offset really changed, so very small moves add up
                // until they pass the 0.001 threshold.
                this.lastTouchX = x;
            }
        } else {
            WheelListener listener = this.listener;
            if (listener != null) {
                listener.onTrackingStop();
            }
        }
        return true;
    }

    public void setListener(WheelListener listener) {
        this.listener = listener;
    }

    public void setMarkColor(int color) {
        this.markPaint.setColor(color);
    }

    public void setMax(int max) {
        this.max = max * 5;
    }

    public void setOnlyPositiveValues(boolean b) {
        this.onlyPositive = b;
    }

    public void setProgress(float progress) {
        offset = progress * 5f;
        invalidate();
    }

    public void setStepColor(int color) {
        this.stepPaint.setColor(color);
    }

    public interface WheelListener {
        void onTrackingStart();

        void onTrackingStop();

        void onValueChanged(float progress);
    }


    /**
     * Convenience implementation that ignores {@code onTrackingStart} and
     * {@code onTrackingStop}.
     */
    public static abstract class WheelListenerAdapter implements WheelListener {
        @Override
        public final void onTrackingStart() {
        }

        @Override
        public final void onTrackingStop() {
        }
    }
}
