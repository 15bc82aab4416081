/*
 * View that previews a BorderRenderer shape filling its padded area with a single fill paint.
 * setShape stores the shape and redraws. onDraw passes the content rectangle, a shared ShapeStyle2
 * and the paint to the shape's draw.
 */
package com.solsavex.addtext.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import shape.BorderRenderer;

import app.layer.ShapeStyle2;

/**
 * chính là khung hình trong thiết lập viền
 */
public class ShapeView extends View  {
    /**
     * Static and shared by every ShapeView instance; it is overwritten on each draw rather than
     * allocated.
     */
    public static final RectF tempRect = new RectF();
    public static final ShapeStyle2 renderer = new ShapeStyle2();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public BorderRenderer shape;

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(-12303292);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no shape set, only the default view drawing happens.
        if (this.shape != null) {
            RectF rectF = ShapeView.tempRect;
            // The rectangle is the view bounds minus padding on all four sides.
            rectF.set((float) this.getPaddingStart(), (float) this.getPaddingTop(),
                    (float) (this.getWidth() - this.getPaddingEnd()), (float) (this.getHeight() - this.getPaddingBottom()));
            this.shape.draw(rectF, ShapeView.renderer, this.paint, canvas);
        }
    }

    /**
     * Unlike setShape, this does not invalidate; the new colour appears on the next redraw.
     */
    public void setColor(int color) {
        this.paint.setColor(color);
    }

    public void setShape(BorderRenderer shape) {
        this.shape = shape;
        this.invalidate();
    }
}
