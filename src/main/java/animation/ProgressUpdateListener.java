/*
 * On every animator tick, stores the current float value as the view's progress and requests a
 * redraw synchronised with the next frame.
 */
package animation;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.solsavex.addtext.video.txtanim.TextAnimView;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextAnimView view;

    public ProgressUpdateListener(TextAnimView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // An animator producing ints would make this cast throw ClassCastException.
        view.progress = (float) animation.getAnimatedValue();
        view.postInvalidateOnAnimation();
    }
}
