/*
 * Translates the text matrix vertically during an animation, over a distance equal to
 * layout.factor times the view's bounds height, and posts a redraw on every frame.
 */
package app.editor3;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import animation.AnimationSpec;

import com.solsavex.addtext.video.TextAnimView2;

public final class TextAnimMatrixUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TextAnimView2 view;
    public final Matrix matrix;
    public final AnimationSpec layout;

    public TextAnimMatrixUpdater(TextAnimView2 view, AnimationSpec layout, Matrix matrix) {
        this.view = view;
        this.layout = layout;
        this.matrix = matrix;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        float distance = layout.factor;
        // The cast truncates the distance: height 100 with factor 0.35 gives a shift of 35. At
        // fraction 0.5 the translation is then 35 * 0.5 - 35 = -17.5.
        int shift = (int) (view.bounds.height() * distance);
        // moves the text from -shift up to its resting position
        matrix.setTranslate(0.0F, shift * fraction + -shift);
        view.postInvalidateOnAnimation();
    }
}
