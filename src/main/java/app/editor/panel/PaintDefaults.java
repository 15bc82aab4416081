/*
 * Exposes NONE as 0. Because it is assigned in a static block rather than being a compile-time
 * constant, reading NONE runs that block first.
 */
package app.editor.panel;

import android.graphics.Paint;

import app.util.DensityUtils;

public final class PaintDefaults {
    public static final int NONE;

    static {
        NONE = 0;
        DensityUtils.dpToPx(3.0f);
        Paint paint = new Paint();
        Paint paint2 = new Paint();
        Paint.Style FILL_AND_STROKE = Paint.Style.FILL_AND_STROKE;
        paint.setStyle(FILL_AND_STROKE);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(1.0f);
        paint2.setStyle(FILL_AND_STROKE);
        paint2.setColor(0xFF000000);
        paint2.setAlpha(128);
        paint2.setStrokeWidth(3.0f);
    }
}
