/*
 * Drives a text view's paint alpha from a running ValueAnimator and asks for a redraw on the next
 * animation frame.
 */
package app.editor3;

import android.animation.ValueAnimator;

import animation.AnimationSpec;
import com.solsavex.addtext.video.TextAnimView2;

public final class AlphaAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextAnimView2 view;
    public final AnimationSpec style;

    public AlphaAnimListener(TextAnimView2 view, AnimationSpec style) {
        this.view = view; this.style = style;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator va) {
        int i = TextAnimView2.DEFAULT_MODE;
        TextAnimView2 textAnimView2 = this.view;
        float f = style.factor;
        // A value v maps to v*(255-factor)+factor, so v=0 gives factor and v=1 gives 255. With
        // factor 55 and v=0.5 the alpha is 155; the cast truncates toward zero.
        int animatedFraction = (int) (((Float) va.getAnimatedValue()).floatValue() * (255.0f - f) + f);
        textAnimView2.paint.setAlpha(animatedFraction);
        textAnimView2.postInvalidateOnAnimation();
    }
}
