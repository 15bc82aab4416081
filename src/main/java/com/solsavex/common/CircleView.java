/*
 * A round colour swatch. It is measured as a square and drawn as a faint theme-coloured disc with
 * a fill disc inset by a 1dp stroke. A fill colour of 0 (fully transparent) is shown as a
 * repeating checkerboard tile instead of a plain colour. setFillColor only changes the paint,
 * while updateFillColor also asks for a redraw.
 */
package com.solsavex.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.text.photoeditor.R;

import app.util.DensityUtils;
import app.util.ThemeUtils;

import androidx.core.content.ContextCompat;

import styleable.CircleStyleable;

public class CircleView extends View {
    /**
     * One dp in whole pixels; it sets how far the fill circle is inset inside the border circle.
     */
    public static final int strokeWidth;

    static {
        strokeWidth = DensityUtils.dpToPxInt(1.0F);
    }

    public final Paint fillPaint;
    public final Paint borderPaint;

    public CircleView(Context c, AttributeSet attrs) {
        super(c, attrs);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        borderPaint.setColor(ContextCompat.getColor(getContext(), ThemeUtils.resolveThemeResourceId(getContext(), R.attr.themeElementColor)));
        // Alpha 30 of 255 leaves the theme colour only faintly visible as a ring.
        borderPaint.setAlpha(30);
        TypedArray a = c.obtainStyledAttributes(attrs, CircleStyleable.attrs);
        // -1 is 0xFFFFFFFF, so the fill is opaque white when the attribute is missing.
        setFillColor(a.getColor(0, -1));
        a.recycle();
    }

    public final void updateFillColor(int fillColor) {
        setFillColor(fillColor);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float radius = ((getHeight() - ((float) this.getPaddingTop())) - ((float) this.getPaddingBottom())) / 2.0f;
        float centreY = getHeight() / 2.0f;
        // The height's half is used for both x and y because onMeasure keeps the view square;
        // padding only shrinks the radius.
        canvas.drawCircle(centreY, centreY, radius, this.borderPaint);
        canvas.drawCircle(centreY, centreY, radius - CircleView.strokeWidth, this.fillPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int outerHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // A height spec size of 0 falls back to the width, so the side length comes from whichever
        // is given.
        if (outerHeight == 0) {
            outerHeight = View.MeasureSpec.getSize(widthMeasureSpec);
        }
        setMeasuredDimension(outerHeight, outerHeight);
    }

    public void setFillColor(int color) {
        if (color == 0) {
            Shader.TileMode tileMode = Shader.TileMode.REPEAT;
            // The tile bitmap is decoded again on each call with 0, and REPEAT tiles it across the
            // circle; the paint colour is left as it was.
            fillPaint.setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.tile_checkers), tileMode, tileMode));
            return;
        }
        fillPaint.setColor(color);
        fillPaint.setShader(null);
    }
}
