/*
 * Turns the view's matrix by the animator's current int angle around the centre of view.bounds on
 * each tick, then schedules a redraw on the next frame.
 */
package animation;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.solsavex.addtext.video.txtanim.TextAnimView;

public final class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextAnimView view;

    public RotationUpdateListener(TextAnimView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // setRotate replaces the whole matrix. The pivot is half of bounds' width and height
        // measured from the origin, and an int-valued animator is required.
        view.matrix.setRotate(((int) animation.getAnimatedValue()), view.bounds.width() / 2, view.bounds.height() / 2);
        view.postInvalidateOnAnimation();
    }
}
