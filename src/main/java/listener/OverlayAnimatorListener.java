/*
 * Loops a TextStyleView's preview animation by restarting its animator each time it ends, unless
 * it was cancelled or the view has left the window.
 */
package listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.solsavex.addtext.ui.TextStyleView;

/**
 * Plays the style preview animation again each time it ends, while the view is shown.
 */
public final class OverlayAnimatorListener extends AnimatorListenerAdapter {
    public final TextStyleView view;
    public boolean cancelled;

    public OverlayAnimatorListener(TextStyleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationCancel before onAnimationEnd, so a cancel stops the loop;
        // onAnimationStart clears the flag for the next run.
        if (cancelled || !view.isAttachedToWindow()) {
            return;
        }
        view.mainHandler.post(() -> {
            // Checked again because the view may be hidden, detached or restarted before the
            // posted task runs.
            if (view.visible && view.isAttachedToWindow() && !view.animator.isStarted()) {
                view.animator.start();
            }
        });
    }
}
