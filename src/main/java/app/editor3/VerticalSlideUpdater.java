/*
 * Animator listener that slides a text view's matrix vertically from an offset of factor × height
 * back to zero as the animated value goes from 0 to 1. It then requests a redraw on the next
 * frame.
 */
package app.editor3;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import animation.AnimationSpec;

import com.solsavex.addtext.video.TextAnimView2;

public final class VerticalSlideUpdater implements ValueAnimator.AnimatorUpdateListener
{
    public final AnimationSpec slider;
    public final TextAnimView2 textView;
    public final Matrix matrix;

    public VerticalSlideUpdater(final TextAnimView2 textView, final AnimationSpec slider, final Matrix matrix) {
        super();
        this.textView = textView;
        this.slider = slider;
        this.matrix = matrix;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final TextAnimView2 textView = this.textView;
        // The offset is truncated to whole pixels: factor 0.25 and height 202 give 50.5, stored as
        // 50, and an animated value of 0.5 then gives a y offset of 25.
        final float translationBase = (float)(int)(this.slider.factor * textView.bounds.height());
        // Any earlier translation in the matrix is replaced, not added to; the animated value must
        // be a Float.
        this.matrix.setTranslate(0.0f, translationBase - translationBase * (float)valueAnimator.getAnimatedValue());
        textView.postInvalidateOnAnimation();
    }
}
