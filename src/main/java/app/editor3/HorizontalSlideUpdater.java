/*
 * Animator listener that slides a text view's matrix horizontally from an offset of factor × width
 * back to zero as the animated value goes from 0 to 1. It then requests a redraw on the next
 * frame.
 */
package app.editor3;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import animation.AnimationSpec;

import com.solsavex.addtext.video.TextAnimView2;

public final class HorizontalSlideUpdater implements ValueAnimator.AnimatorUpdateListener
{
    public final AnimationSpec slider;
    public final TextAnimView2 textView;
    public final Matrix matrix;

    public HorizontalSlideUpdater(final TextAnimView2 textView, final AnimationSpec slider, final Matrix matrix) {
        super();
        this.textView = textView;
        this.slider = slider;
        this.matrix = matrix;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final TextAnimView2 textView = this.textView;
        // The offset is truncated to whole pixels: factor 0.5 and width 301 give 150, and an
        // animated value of 0.4 then gives 150 − 60 = 90.
        final float translationBase = (float)(int)(this.slider.factor * textView.bounds.width());
        // setTranslate replaces any earlier matrix contents; the animated value must be a Float
        // for the cast.
        this.matrix.setTranslate(translationBase - translationBase * (float)valueAnimator.getAnimatedValue(), 0.0f);
        textView.postInvalidateOnAnimation();
    }
}
