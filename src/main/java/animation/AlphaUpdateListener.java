/*
 * Feeds each int value from a ValueAnimator into the alpha of the TextAnimView's shared paint,
 * then asks for a redraw on the next animation frame.
 */
package animation;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.solsavex.addtext.video.txtanim.TextAnimView;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextAnimView view;

    public AlphaUpdateListener(TextAnimView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // The cast needs an int-valued animator; a float animator would throw ClassCastException
        // here.
        final int alpha = (int) animation.getAnimatedValue();
        view.paint.setAlpha(alpha);
        view.postInvalidateOnAnimation();
    }
}
