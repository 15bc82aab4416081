package app.editor3;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import animation.AnimationSpec;

import com.solsavex.addtext.video.TextAnimView2;

/**
 * Zoom step of the TextAnimView2 preview (spec type 1): the text is scaled about the view centre
 * from spec.factor at animated value 0 to its rest size at 1.
 */
public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextAnimView2 textView;
    public final AnimationSpec spec;
    public final Matrix matrix;

    public ScaleUpdateListener(TextAnimView2 textView, AnimationSpec spec, Matrix matrix) {
        this.textView = textView;
        this.spec = spec;
        this.matrix = matrix;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        // Linear from factor at value 0 to 1 at value 1, clamped at 0 so the text is never
        // mirrored. For example, factor 0.5 at value 0.5 gives 0.75.
        float scale = Math.max(0.0f, spec.factor + (1.0f - spec.factor) * value);
        matrix.setScale(scale, scale, textView.bounds.centerX(), textView.bounds.centerY());
        textView.postInvalidateOnAnimation();
    }
}
