/*
 * Fills a square view with a linear gradient. setLinearGradient marks the shader as dirty, and the
 * next draw builds it from the current width, height, angle and two colours, then clears the flag.
 * Until a gradient is set, the paint has no shader and the rectangle is drawn in the paint's
 * default colour.
 */
package com.solsavex.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ui.GradientFactory;

import app.util.DensityUtils;

public class GradientView extends View {
    public final Paint paint;
    public final RectF bounds = new RectF();
    public boolean dirty;
    public GradientFactory gradient;

    public GradientView(Context c, AttributeSet attrs) {
        super(c, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.FILL);
        DensityUtils.dpToPxInt(6.0f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The shader is built only when the flag is set, so it keeps the size it had at that draw;
        // a later resize does not rebuild it.
        if (this.dirty && this.gradient != null) {
            this.paint.setShader(GradientFactory.createLinearGradient(getWidth(), getHeight(), this.gradient.angle, this.gradient.startColor, this.gradient.endColor));
            this.dirty = false;
        }
        canvas.drawRect(this.bounds, this.paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int outerHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (outerHeight == 0) {
            outerHeight = View.MeasureSpec.getSize(widthMeasureSpec);
        }
        setMeasuredDimension(outerHeight, outerHeight);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.bounds.set(0.0f, 0.0f, w, h);
    }

    public void setLinearGradient(GradientFactory linearGradient) {
        this.gradient = linearGradient;
        // No invalidate here; the new gradient shows on the next draw, whenever that happens.
        this.dirty = true;
    }
}
