/*
 * On each animator tick, scales the view's matrix uniformly around the view's centre, then
 * requests a redraw on the next frame.
 */
package animation;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.solsavex.addtext.video.txtanim.TextAnimView;

public final class PulseScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextAnimView view;

    public PulseScaleUpdateListener(TextAnimView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        final float scale = (float) animation.getAnimatedValue();
        // setScale replaces the whole matrix, dropping any rotation or translation it held. With a
        // pivot at the centre, 1.2 grows the content equally outward from the middle.
        view.matrix.setScale(scale, scale, view.getWidth() / 2f, view.getHeight() / 2f);
        view.postInvalidateOnAnimation();
    }
}
