/*
 * On each tick, moves the view's content vertically by the animator's current int value and
 * schedules a redraw for the next animation frame.
 */
package animation;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.solsavex.addtext.video.txtanim.TextAnimView;

public final class TranslateYReverseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextAnimView view;

    public TranslateYReverseUpdateListener(TextAnimView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        final int translate = (int) animation.getAnimatedValue();
        // setTranslate replaces the whole matrix. Positive values move content down, and direction
        // comes only from the animator's values.
        view.matrix.setTranslate(0, translate);
        view.postInvalidateOnAnimation();
    }
}
