/*
 * When the view's animator ends, detaches all its update listeners and this end listener, then
 * redraws once and schedules the view's start runnable to run again later.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.solsavex.addtext.video.txtanim.TextAnimView;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final TextAnimView view;

    public AnimationEndListener(TextAnimView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.animator.removeAllUpdateListeners();
        view.animator.removeListener(this);
        // The delay is in milliseconds, so the start runnable runs two seconds after the animation
        // ends.
        view.postDelayed(view.startRunnable, 2000L);
        view.invalidate();
    }
}
