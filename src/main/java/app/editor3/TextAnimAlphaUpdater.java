/*
 * Animator update listener that slides text in: the slide offset falls from layout.factor at
 * fraction 0 to 0 at fraction 1, and a redraw is posted on each frame.
 */
package app.editor3;

import android.animation.ValueAnimator;

import animation.AnimationSpec;

import com.solsavex.addtext.video.TextAnimView2;

public final class TextAnimAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TextAnimView2 view;
    public final AnimationSpec layout;

    public TextAnimAlphaUpdater(TextAnimView2 view, AnimationSpec layout) {
        this.view = view;
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        float distance = layout.factor;
        // For example, factor 40 at fraction 0.25 gives 40 - 10 = 30.
        view.slideOffset = distance - fraction * distance;
        view.postInvalidateOnAnimation();
    }
}
