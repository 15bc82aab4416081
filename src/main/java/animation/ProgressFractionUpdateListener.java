/*
 * Writes each float value from a ValueAnimator into the view's progress field, then schedules a
 * redraw on the next animation frame.
 */
package animation;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.solsavex.addtext.video.txtanim.TextAnimView;

public final class ProgressFractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextAnimView view;

    public ProgressFractionUpdateListener(TextAnimView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // The cast needs a float-valued animator; an int animator would throw ClassCastException
        // here.
        view.progress = (float) animation.getAnimatedValue();
        view.postInvalidateOnAnimation();
    }
}
