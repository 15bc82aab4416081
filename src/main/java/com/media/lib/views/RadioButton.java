/*
 * Custom view that draws an animated radio indicator into an offscreen ARGB bitmap the size of the
 * view, then copies that bitmap to the screen canvas. progress from 0 to 1 drives the look. Below
 * 0.5, a hole cut with CLEAR shrinks from 80% of the radius to nothing. Above 0.5, the disc colour
 * moves linearly from backgroundColor to checkedColor. getProgress and setProgress are kept by
 * name with @Keep, and setProgress redraws only when the value changes.
 */
package com.media.lib.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

public class RadioButton extends View {
    public Bitmap buffer;
    public int checkedColor;
    public int backgroundColor;
    public float progress = 0.0F;
    public int size;

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Keep
    public float getProgress() {
        return this.progress;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The buffer is reallocated only when its width differs from the measured width; a change
        // in height alone keeps the old bitmap.
        if (this.buffer == null || this.buffer.getWidth() != this.getMeasuredWidth()) {
            if (this.buffer != null) {
                this.buffer.recycle();
                this.buffer = null;
            }

            // createBitmap throws for a zero or negative size, for example before layout; the
            // failure is swallowed, buffer stays null and onDraw returns without drawing.
            try {
                this.buffer = Bitmap.createBitmap(this.getMeasuredWidth(), this.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                new Canvas(this.buffer);
            } catch (Throwable ignore) {
            }
        }

        if (this.buffer == null) {
            return;
        }
        // First half: a ring in the background colour closes into a disc; second half: the disc
        // turns from the background colour to the checked colour.
        int color = this.backgroundColor;
        if (this.progress > 0.5f) {
            int red = Color.red(this.backgroundColor);
            float redDelta = Color.red(this.checkedColor) - red;
            // This simplifies to 2*progress - 1: progress 0.75 gives 0.5, so each channel sits
            // halfway between the two colours, and 1.0 gives the full checked colour; Color.rgb
            // makes the result opaque.
            float fraction = 1.0F - (2.0F - this.progress / 0.5F);
            int green = Color.green(this.backgroundColor);
            int greenDelta = (int) ((Color.green(this.checkedColor) - green) * fraction);
            int blue = Color.blue(this.backgroundColor);
            color = Color.rgb(red + (int) (redDelta * fraction), green + greenDelta,
                    blue + (int) ((Color.blue(this.checkedColor) - blue) * fraction));
        }
        float cx = this.buffer.getWidth() / 2.0F;
        float cy = this.buffer.getHeight() / 2.0F;
        // A positive size fixes the diameter; otherwise the circle fills the shorter side, so a
        // 40x30 buffer gives radius 15.
        float radius = (this.size > 0 ? this.size : Math.min(this.buffer.getWidth(), this.buffer.getHeight())) / 2.0F;
        this.buffer.eraseColor(Color.TRANSPARENT);
        Canvas bufferCanvas = new Canvas(this.buffer);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        bufferCanvas.drawCircle(cx, cy, radius, paint);
        // At progress 0 the hole is 0.8 of the radius, at 0.25 it is 0.4, and at 0.5 or above
        // there is none, leaving a full disc.
        float hole = this.progress < 0.5f ? radius * 0.8F * (1.0F - this.progress * 2.0F) : 0.0F;
        if (hole > 0.0F) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            bufferCanvas.drawCircle(cx, cy, hole, paint);
        }
        canvas.drawBitmap(this.buffer, 0.0F, 0.0F, null);
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        this.invalidate();
    }

    public void setCheckedColor(int color) {
        this.checkedColor = color;
        this.invalidate();
    }

    @Keep
    public void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            this.invalidate();
        }
    }

    /**
     * There is no invalidate here; the new size shows on the next draw triggered elsewhere.
     */
    public void setSize(int size) {
        if (this.size != size) {
            this.size = size;
        }
    }
}
