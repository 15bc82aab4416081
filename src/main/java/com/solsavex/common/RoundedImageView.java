/*
 * An image view with 4dp rounded corners. When useClipPath is set, which the constructor always
 * does, the image is drawn inside a rounded-rectangle clip built from the view bounds. Otherwise
 * setImageDrawable builds a paint from a bitmap or colour drawable, and onDraw draws that paint as
 * a rounded rectangle instead of the image.
 */
package com.solsavex.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.DensityUtils;

public class RoundedImageView extends AppCompatImageView {
    public final RectF bounds = new RectF();
    public Paint colorPaint;
    public final Path clipPath = new Path();
    public final boolean useClipPath;
    /**
     * 4dp rounded down to whole pixels, then stored as a float.
     */
    public final float cornerRadius = DensityUtils.dpToPxInt(4.0F);

    public RoundedImageView(Context c, AttributeSet attrs) {
        super(c, attrs, -1);
        useClipPath = true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.useClipPath) {
            float radius = this.cornerRadius;
            Path clip = this.clipPath;
            // The path is rebuilt on every draw; without reset each draw would add another
            // rectangle to it.
            clip.reset();
            clip.addRoundRect(this.bounds, radius, radius, Path.Direction.CW);
            // The clip is set before super.onDraw, so the image is cut to the rounded corners.
            canvas.clipPath(clip);
        } else {
            Paint paint = this.colorPaint;
            if (paint != null) {
                canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, paint);
                // The return skips the normal image drawing, because the shaded rounded rectangle
                // already stands for the image.
                return;
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.bounds.set(0.0f, 0.0f, w, h);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (!this.useClipPath && drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                // getDrawable() returns the drawable just set by super; CLAMP stretches the edge
                // pixels if the shader covers more area than the bitmap.
                Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
                Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                BitmapShader imageShader = new BitmapShader(bitmap, tileMode, tileMode);
                Paint colorPaint = new Paint();
                this.colorPaint = colorPaint;
                colorPaint.setAntiAlias(true);
                this.colorPaint.setShader(imageShader);
            } else if (drawable instanceof ColorDrawable) {
                int color = ((ColorDrawable) drawable).getColor();
                Paint colorPaint2 = new Paint();
                this.colorPaint = colorPaint2;
                colorPaint2.setColor(color);
                this.colorPaint.setAntiAlias(true);
            }
        }
    }
}
