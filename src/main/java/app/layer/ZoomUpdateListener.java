package app.layer;

import android.animation.ValueAnimator;

import transform.DrawContext;
import app.anim.AnimationCallback;

/**
 * Applies an animated zoom as relative steps, so the zoom already applied is kept and not reset.
 */
public final class ZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final OverlayLayer layer;
    /**
     * Single-element array shared with the animator's creator, so the last applied scale survives
     * between frames.
     */
    public final float[] lastScale;
    public final Runnable onComplete;
    public final float target;    // target scale

    public ZoomUpdateListener(OverlayLayer layer, float[] lastScale, AnimationCallback onComplete, float target) {
        this.layer = layer;
        this.lastScale = lastScale;
        this.onComplete = onComplete;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        OverlayLayer t = layer;
        // A value of zero is skipped because it would be a divisor on the next frame.
        final float newScale = (Float) animation.getAnimatedValue();

        if (newScale != 0) {
            DrawContext state = t.transformState;
            // Scales vertically by the ratio to the previous frame, e.g. from 2 to 3 applies a
            // factor of 1.5; going from the scale to its negative flips the layer upside down.
            state.setScaleY(newScale / lastScale[0]);
            lastScale[0] = newScale;
            t.notifyChanged();

            // Do action on complete, if required
            Runnable done = onComplete;
            if (done != null && newScale == -target) {
                done.run();
            }
        }
    }

}
