package listener;

import android.animation.ValueAnimator;

import com.solsavex.addtext.ui.TextStyleView;

/**
 * Moves the style preview's clock with its animator and redraws the frame.
 */
public final class OverlayUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextStyleView view;

    public OverlayUpdateListener(TextStyleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // For example, a fraction of 0.5 with a timelineDuration of 4000 gives elapsedTime 2000
        // for the redraw.
        view.elapsedTime = (long) (animation.getAnimatedFraction() * view.timelineDuration);
        view.invalidate();
    }
}
