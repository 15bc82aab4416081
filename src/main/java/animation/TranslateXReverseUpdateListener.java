/*
 * On each tick, moves the view's content horizontally by the animator's current int value and
 * schedules a redraw for the next animation frame.
 */
package animation;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.solsavex.addtext.video.txtanim.TextAnimView;

public final class TranslateXReverseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextAnimView view;

    public TranslateXReverseUpdateListener(TextAnimView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        final int translate = (int) animation.getAnimatedValue();
        // setTranslate replaces the whole matrix. Any direction comes only from the animator's
        // start and end values, since the value is applied unchanged.
        view.matrix.setTranslate(translate, 0);
        view.postInvalidateOnAnimation();
    }
}
