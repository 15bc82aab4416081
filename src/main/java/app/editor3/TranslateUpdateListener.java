package app.editor3;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import animation.AnimationSpec;

import com.solsavex.addtext.video.TextAnimView2;

/**
 * Slide-in-from-the-left step of the TextAnimView2 preview (spec type 2): the text starts
 * spec.factor view widths to the left (truncated to whole pixels) and moves to offset 0.
 */
public final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextAnimView2 textView;
    public final AnimationSpec spec;
    public final Matrix matrix;

    public TranslateUpdateListener(TextAnimView2 textView, AnimationSpec spec, Matrix matrix) {
        this.textView = textView;
        this.spec = spec;
        this.matrix = matrix;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The start offset in whole pixels. For example, factor 0.5 and width 301 give 150.
        float shift = (float) (int) (spec.factor * textView.bounds.width());
        // The offset runs from -shift at value 0 to 0 at value 1, so the text ends at its rest
        // position.
        matrix.setTranslate(-shift + shift * (float) valueAnimator.getAnimatedValue(), 0.0f);
        textView.postInvalidateOnAnimation();
    }
}
