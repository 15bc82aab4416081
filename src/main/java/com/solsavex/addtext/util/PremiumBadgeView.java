/*
 * Fills a right triangle in the theme's secondary color over the view's top-right half. The path
 * starts at the top-left corner, runs along the top edge, goes down the right edge and closes back
 * to the start. The path is rebuilt on every draw, so the triangle follows the current size.
 */
package com.solsavex.addtext.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.text.photoeditor.R;

import androidx.core.content.ContextCompat;

public class PremiumBadgeView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path;

    public PremiumBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.theme_secondary));

        path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // rewind clears the contours but keeps the path's storage for reuse on each frame.
        path.rewind();
        path.moveTo(0, 0);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, 0);
        path.close();

        canvas.drawPath(path, paint);
    }
}
