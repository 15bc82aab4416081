/*
 * Draws the curve of an Interpolator as a stroked line, starting with a bounce curve. The stroke
 * color comes from the first InterpolatorView styled attribute, or blue when that attribute is
 * unset. The path is rebuilt on size changes, and on setInterpolator once the view has a size.
 * onDraw shrinks it to 75% and centres it.
 */
package com.solsavex.addtext.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import com.text.photoeditor.R;

public class InterpolatorView extends View {

    public Interpolator interpolator = new BounceInterpolator();

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Path path;

    public InterpolatorView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.InterpolatorView);
        paint.setColor(a.getColor(0, Color.BLUE));
        // recycle returns the TypedArray to the pool, so the color must be read before this line.
        a.recycle();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        buildPath(width, height);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float scale = 0.75f;

        // Centres the shrunk curve: a 400 px wide view is shifted by 400 * 0.25 / 2 = 50 px,
        // leaving a 300 px curve in the middle.
        canvas.translate((getWidth() * (1 - scale)) / 2, (getHeight() * (1 - scale)) / 2);
        canvas.scale(scale, scale);

        canvas.drawPath(path, paint);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // Before layout there is no size to sample against, so only the field changes.
        if (getWidth() > 0 && getHeight() > 0) {
            buildPath(getWidth(), getHeight());
            invalidate();
        }
    }

    /**
     * Samples the interpolator at x steps of 0.01 from 0 toward 1 and joins the points. Because x
     * is summed in float steps, the last sample may land slightly off 1.0.
     */
    public final void buildPath(int w, int h) {
        path = new Path();
        path.moveTo(0, h);

        float step = 0.01f;
        for (float x = 0.0f; x <= 1.0f; x += step) {
            float value = interpolator.getInterpolation(x);

            // Flips the axis so 0 is at the bottom, e.g. value 0.5 with h 200 gives y 100. Values
            // outside 0..1 fall above the top or below the bottom.
            float y = h - value * h;

            float px = x * w;
            path.lineTo(px, y);
        }
    }
}
