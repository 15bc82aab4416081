/*
 * Draws one light-gray circle centred in the view as a brush preview. Its size comes from the
 * radius, its fading from the opacity, and its inner edge is softened by a blur that grows as
 * hardness falls. Each setter converts its input, stores it and invalidates, so onDraw rebuilds
 * the paint on the next draw.
 */
package com.solsavex.common.ui;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.util.DensityUtils;

public class BrushPreviewView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public float radius;
    public float opacity;
    // softness in percent of the radius, 100 - hardness
    public float blurRadius;

    public BrushPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        paint.setColor(0xFFE0E0E0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        paint.setStrokeWidth(radius);
        paint.setAlpha((int) opacity);
        // The blur is a percentage of the radius. Hardness 80 gives blurRadius 20, so a 50 px
        // radius gets a 10 px inner blur; hardness 100 gives 0, and the mask filter is cleared.
        float blur = blurRadius * radius / 100f;
        paint.setMaskFilter(blur > 0f ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.INNER) : null);
        canvas.drawCircle(
            canvas.getWidth() / 2,
            canvas.getHeight() / 2,
            radius,
            paint
        );
    }

    public void setHardness(int hardness) {
        blurRadius = 100 - hardness;
        invalidate();
    }

    public void setOpacity(int opacity) {
        // Maps a 0 to 100 percentage onto the 0 to 255 alpha range, so 100 becomes 255 and 40
        // becomes 102.
        this.opacity = 2.55f * opacity;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = DensityUtils.toPixels(radius);
        invalidate();
    }
}
