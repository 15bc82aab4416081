/*
 * Copies each animated float into the view's progress field and requests a redraw on the next
 * animation frame, so the drawing follows the animator.
 */
package app.editor3;

import android.animation.ValueAnimator;

import com.solsavex.addtext.video.TextAnimView2;

public final class TextAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TextAnimView2 view;

    public TextAnimUpdater(TextAnimView2 view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.progress = (Float) animation.getAnimatedValue();
        view.postInvalidateOnAnimation();
    }
}
