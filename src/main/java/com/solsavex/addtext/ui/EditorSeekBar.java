/*
 * Custom horizontal slider that stores its position as a fraction from 0 to 1 and maps it onto the
 * integer range min..max. Drawing puts a thin track across the width, inset by half the thumb,
 * then an active segment and a round thumb with optional centred text. A drag starts only within
 * the thumb's hit area, updates fraction on each move and reports signed deltas through
 * SeekListener, ending with onTrackingStopped. Every touch event on an enabled view is first
 * passed to a GestureDetector built with a TapToCenterListener.
 */
package com.solsavex.addtext.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.text.photoeditor.R;

import app.util.DensityUtils;
import app.util.ThemeUtils;

/**
 * đay là cái cái luojgw làm chạy thanh khung duy nhất
 */
public class EditorSeekBar extends View {
    public SeekListener delegate;
    public boolean centerIndicatorEnabled;
    public int max;
    public int min;
    public final Paint trackPaint;
    public final Paint activePaint;
    public final Paint disabledPaint;
    public final GestureDetector gestureDetector;
    public int thumbSize;
    public int trackHeight;
    public int touchOffset;
    /**
     * fraction is the only stored position; getProgress recomputes the integer from it, so
     * changing min or max moves the value, not the thumb.
     */
    public float fraction;
    public boolean dragging;
    public Paint textPaint;
    public String text;
    public int textSize;

    public EditorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        this.trackPaint = new Paint();
        this.activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.disabledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.thumbSize = DensityUtils.dpToPx(18.0F);
        this.touchOffset = 0;
        this.fraction = 0.0F;
        this.dragging = false;
        this.max = 100;
        this.centerIndicatorEnabled = true;
        int color = ThemeUtils.resolveThemeColor(context, R.attr.themeElementColor);
        int color3 = ThemeUtils.resolveThemeColor(context, R.attr.someColor2);
        this.trackPaint.setColor(color3);
        this.activePaint.setColor(color);
        this.disabledPaint.setColor(color3);
        this.trackHeight = DensityUtils.dpToPx(1.0F);
        int touchSlop = DensityUtils.dpToPx(12.0F);
        this.gestureDetector = new GestureDetector(context, new TapToCenterListener(this, touchSlop));
        this.textSize = DensityUtils.dpToPx(13.0F);
        this.min = 0;
        this.max = 100;
    }

    /**
     * Clamps value into [min, max], stores it as a fraction and always invalidates; toInvalidate
     * only controls the callback. For example, with 0..100 and old fraction 0.3, a value of 150
     * clamps to 100, giving fraction 1.0 and reporting delta 70 with progress 100. When min equals
     * max the division is by zero and fraction becomes NaN.
     */
    public final void applyProgress(int value, boolean toInvalidate) {
        int previousValue = min;
        if (value < previousValue) {
            value = previousValue;
        } else if (value > max) {
            value = max;
        }

        float previousFraction = this.fraction;
        this.fraction = (float) (value - min) / (max - min);

        invalidate();
        if (toInvalidate && this.delegate != null) {
            // The delta comes from the rounded old and new integer values, so a change within one
            // step reports 0.
            this.delegate.onValueChanged(this.getProgress() - Math.round(previousFraction * (max - min) + min), this.getProgress());
        }
    }

    public int getMax() {
        return this.max;
    }

    public int getMin() {
        return this.min;
    }

    public int getProgress() {
        // Rounds to the nearest integer: fraction 0.257 over 0..100 gives 26.
        return Math.round(this.fraction * (max - min) + min);
    }

    public int getThumbSize() {
        return this.thumbSize;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint paint = this.isEnabled() ? this.activePaint : this.disabledPaint;
        // y is the top of the vertically centred thumb; thumbX runs from 0 at fraction 0 to width
        // minus thumbSize at 1, and ex is the thumb centre.
        int y = (this.getMeasuredHeight() - this.thumbSize) / 2;
        int measuredWidth = this.getMeasuredWidth();
        int measuredHeight = this.getMeasuredHeight();
        int thumbX = (int) ((measuredWidth - this.thumbSize) * this.fraction);
        int ex = thumbX + this.thumbSize / 2;
        int centerLine = measuredHeight / 2;
        // The full track spans from half a thumb in from the left to half a thumb in from the
        // right, and is 2*trackHeight tall around the centre line.
        canvas.drawRect(this.thumbSize / 2, centerLine - this.trackHeight, measuredWidth - this.thumbSize / 2, centerLine + this.trackHeight, this.trackPaint);
        // With min 0, or with the centre indicator off, the active segment grows from the left
        // end; otherwise it grows from the view centre toward the thumb, as for a range like
        // -50..50.
        if (this.min == 0) {
            canvas.drawRect(this.thumbSize / 2, centerLine - this.trackHeight, ex, centerLine + this.trackHeight, paint);
        } else if (!this.centerIndicatorEnabled) {
            canvas.drawRect(this.thumbSize / 2, centerLine - this.trackHeight, ex, centerLine + this.trackHeight, paint);
        } else {
            // A thumb-tall tick marks the centre; it sits just left of the centre line when the
            // thumb is on the right half, and just right of it otherwise.
            if (this.fraction > 0.5F) {
                canvas.drawRect(measuredWidth / 2 - this.trackHeight, (measuredHeight - this.thumbSize) / 2, measuredWidth / 2, (measuredHeight + this.thumbSize) / 2, paint);
                canvas.drawRect(measuredWidth / 2, centerLine - this.trackHeight, ex, centerLine + this.trackHeight, paint);
            } else {
                canvas.drawRect(measuredWidth / 2, (measuredHeight - this.thumbSize) / 2, measuredWidth / 2 + this.trackHeight, (measuredHeight + this.thumbSize) / 2, paint);
                canvas.drawRect(ex, centerLine - this.trackHeight, measuredWidth / 2, centerLine + this.trackHeight, paint);
            }
        }

        // Integer halving: an odd thumbSize such as 19 gives radius 9.
        canvas.drawCircle((float) ex, (float) (y + this.thumbSize / 2), (float) (this.thumbSize / 2), paint);
        if (!TextUtils.isEmpty(this.text) && this.textPaint != null) {
            float cy = (float) (y + this.thumbSize / 2);
            // Subtracting the middle of ascent and descent puts the text's vertical centre on the
            // thumb centre.
            float offset = (this.textPaint.descent() + this.textPaint.ascent()) / 2.0F;
            int baseline = (int) (cy - offset);
            canvas.drawText(this.text, (float) ex, (float) baseline, this.textPaint);
        }

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event != null && this.isEnabled()) {
            this.gestureDetector.onTouchEvent(event);
            float x = event.getX();
            float y = event.getY();
            // xx is the thumb's left edge in pixels, computed from fraction the same way as in
            // onDraw.
            float xx = (float) ((int) ((this.getMeasuredWidth() - this.thumbSize) * this.fraction));
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The hit area widens the thumb on both sides by the vertical spare space: with
                // height 48 and thumb 18 the margin is 15, so x from xx-15 to xx+33 starts a drag.
                int touchMargin = (this.getMeasuredHeight() - this.thumbSize) / 2;
                if (xx - (float) touchMargin <= x && x <= (float) (this.thumbSize) + xx + (float) touchMargin && y >= 0.0F && y <= (float) this.getMeasuredHeight()) {
                    this.dragging = true;
                    // touchOffset keeps the grab point inside the thumb, so the thumb doesn't jump
                    // to the finger on the first move; the parent is then told not to intercept
                    // the drag.
                    this.touchOffset = (int) (x - xx);
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    this.invalidate();
                    return true;
                }
            } else if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
                if (event.getAction() == MotionEvent.ACTION_MOVE && this.dragging) {
                    // The new left edge is clamped to 0..width-thumbSize and divided by that span;
                    // with width 218, thumb 18 and a left edge of 50, the fraction is 0.25.
                    float newX = (float) ((int) (x - (float) this.touchOffset));
                    if (newX < 0.0F) {
                        newX = 0.0F;
                    } else if (newX > (float) (this.getMeasuredWidth() - this.thumbSize)) {
                        newX = (float) (this.getMeasuredWidth() - this.thumbSize);
                    }

                    float oldValue = this.fraction;
                    this.fraction = newX / (float) (this.getMeasuredWidth() - this.thumbSize);
                    // The delegate is called on every move, even when the rounded delta is 0.
                    if (this.delegate != null) {
                        this.delegate.onValueChanged(this.getProgress() - Math.round(oldValue * (max - min) + min), this.getProgress());
                    }

                    this.invalidate();
                    return true;
                }
            } else if (this.dragging) {
                if (this.delegate != null) {
                    this.delegate.onTrackingStopped();
                }

                this.dragging = false;
                this.invalidate();
            }

            // Every event on an enabled view is consumed, even a DOWN outside the thumb, so later
            // events of that gesture still arrive here.
            return true;
        } else {
            return false;
        }
    }

    public void setCenterIndicatorEnabled(boolean centerIndicatorEnabled) {
        this.centerIndicatorEnabled = centerIndicatorEnabled;
    }

    public void setDelegate(SeekListener listener) {
        this.delegate = listener;
    }

    /**
     * This always notifies the delegate, unlike calling applyProgress with false.
     */
    public void setProgress(int progress) {
        this.applyProgress(progress, true);
    }

    public void setText(String text) {
        this.text = text;
        // The text paint is made once, on the first non-empty text, and picks up textSize at that
        // moment.
        if (this.textPaint == null && !TextUtils.isEmpty(text)) {
            this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.textPaint.setTextSize((float) this.textSize);
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            this.textPaint.setColor(ThemeUtils.resolveThemeColor(this.getContext(), R.attr.themeElementColorOpposite));
        }

    }

    /**
     * This takes effect only if called before the first non-empty setText.
     */
    public void setTextSize(int w) {
        this.textSize = w;
    }

    /**
     * There is no invalidate or relayout; the new size is used by the next draw and touch.
     */
    public void setThumbSize(int thumbSize) {
        this.thumbSize = thumbSize;
    }

    public void setTint(int color) {
        // SCREEN blending lightens the track and active paints toward the tint; the disabled paint
        // keeps its untinted colour.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SCREEN);
        this.trackPaint.setColorFilter(filter);
        this.activePaint.setColorFilter(filter);
    }

    public void setTrackHeightDp(int trackHeight) {
        // The argument is in dp and is stored in pixels; the drawn track is twice this tall, since
        // it extends trackHeight above and below the centre line.
        this.trackHeight = DensityUtils.dpToPx((float) trackHeight);
    }

    public interface SeekListener {

        /**
         * delta is progress minus the previous rounded progress, so it can be negative or zero.
         */
        void onValueChanged(int delta, int progress);

        void onTrackingStopped();
    }
}
