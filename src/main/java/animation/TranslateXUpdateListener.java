/*
 * Applies the animator's current int value as a horizontal offset of the view's matrix each tick,
 * then requests a redraw for the next frame.
 */
package animation;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.solsavex.addtext.video.txtanim.TextAnimView;

public final class TranslateXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextAnimView view;

    public TranslateXUpdateListener(TextAnimView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        final int translate = (int) animation.getAnimatedValue();
        // A negative value moves content left and a positive value moves it right. Any earlier
        // scale or rotation in the matrix is discarded.
        view.matrix.setTranslate(translate, 0);
        view.postInvalidateOnAnimation();
    }
}
