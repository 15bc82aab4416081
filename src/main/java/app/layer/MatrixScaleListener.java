/*
 * Applies an animated scale to a layer frame by frame, scaling its matrix by the ratio to the
 * previous frame's value, which is kept in a shared one-element array.
 */
package app.layer;

import android.animation.ValueAnimator;

import app.anim.AnimationCallback;
import transform.DrawContext;

public final class MatrixScaleListener implements ValueAnimator.AnimatorUpdateListener {

    public final OverlayLayer layer;
    public final float[] lastScale;
    public final Runnable onComplete;
    public final float target;    // target scale

    public MatrixScaleListener(OverlayLayer layer, float[] lastScale, AnimationCallback onComplete, float target) {
        this.layer = layer;
        this.lastScale = lastScale;
        this.onComplete = onComplete;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        OverlayLayer t = layer;
        final float newScale = (Float) animation.getAnimatedValue();

        // A zero value is skipped, so the matrix is never scaled by zero and the next ratio never
        // divides by zero.
        if (newScale != 0) {
            DrawContext state = t.transformState;
            // Going from 2 to 3 scales the matrix by 1.5, so the product of all factors is the
            // current value over the first one.
            state.scaleMatrix(newScale / lastScale[0]);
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
