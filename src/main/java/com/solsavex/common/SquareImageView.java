/*
 * An image view measured as a square whose side is the height spec's size, or the width spec's
 * size when the height's is 0; it ignores the spec modes and the drawable's own size.
 */
package com.solsavex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int outerHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (outerHeight == 0) {
            outerHeight = View.MeasureSpec.getSize(widthMeasureSpec);
        }
        setMeasuredDimension(outerHeight, outerHeight);
    }
}
