/*
 * Runs one of two jobs, selected by kind. Kind 0 treats target as a VideoGlRenderer and updates
 * its sourceRenderer. Any other kind treats target as a TextAnimView and builds and starts its
 * text animation. The chosen animator, start delay and duration depend on the view's fontName, and
 * listeners drive the view from the animated value. The view's startRunnable is re-posted to retry
 * when the view is hidden or not laid out yet.
 */
package app.background.render;

import android.animation.ValueAnimator;

import com.media.lib.glsurface.VideoGlRenderer;
import com.solsavex.addtext.video.txtanim.TextAnimView;

import animation.AlphaUpdateListener;
import animation.AnimationEndListener;
import animation.AnimationSpec;
import animation.DualGradientEffect;
import animation.GradientWipeEffect;
import animation.ProgressFractionUpdateListener;
import animation.ProgressUpdateListener;
import animation.PulseScaleUpdateListener;
import animation.RotationUpdateListener;
import animation.ScaleUpdateListener;
import animation.TranslateXReverseUpdateListener;
import animation.TranslateXUpdateListener;
import animation.TranslateYReverseUpdateListener;
import animation.TranslateYUpdateListener;

public final class TextAnimRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TextAnimRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Base unit in milliseconds that the per-style start delays below are multiples of;
        // duration is 1200 ms for every style except reveal.
        final long delay = 1000L;
        long duration = 1200L;
        switch (kind) {
            case 0:
                ((VideoGlRenderer) target).sourceRenderer.update();
                break;
            default:
                TextAnimView view = (TextAnimView) target;
                // Work is done only when no animator exists or the current one has stopped, so
                // repeated posts do not restart a running animation.
                if (view.animator == null || !view.animator.isRunning()) {
                    if (view.getWidth() != 0 && view.getHeight() != 0) {
                        // A laid-out but hidden view gets a retry in 2000 ms, and this run stops.
                        if (!view.visible) {
                            view.postDelayed(view.startRunnable, 2000);
                            break;
                        }
                    } else {
                        // A zero-size view gets a retry in 500 ms, but unlike the hidden case this
                        // run still goes on to build and start the animator.
                        view.postDelayed(view.startRunnable, 500);
                    }

                    // Removing the old listeners stops the previous animator from updating or
                    // ending against the view once it is replaced.
                    if (view.animator != null) {
                        view.animator.removeAllListeners();
                        view.animator.removeAllUpdateListeners();
                    }
                    long i = 0;
                    // Delays derived from the 1000 ms base: from_bottom 1800, from_top 2000,
                    // from_left 1200, from_right 1500, zoom_in 600, zoom_out 900, alpha 400;
                    // rotate, wipe and reveal start at once.
                    switch (view.fontName) {
                        case "from_bottom":
                            // The moves run from 40 or -40 down to 0, so the text settles at its
                            // resting place; the listener class decides which axis and direction
                            // the value applies to.
                            view.animator = ValueAnimator.ofInt(40, 0);
                            view.animator.addUpdateListener(new TranslateYUpdateListener(view));
                            i = (long) (delay * 1.8);
                            break;
                        case "from_top":
                            view.animator = ValueAnimator.ofInt(-40, 0);
                            view.animator.addUpdateListener(new TranslateYReverseUpdateListener(view));
                            i = delay * 2;
                            break;
                        case "from_left":
                            view.animator = ValueAnimator.ofInt(-40, 0);
                            view.animator.addUpdateListener(new TranslateXUpdateListener(view));
                            i = (long) (delay * 1.2);
                            break;
                        case "from_right":
                            view.animator = ValueAnimator.ofInt(40, 0);
                            view.animator.addUpdateListener(new TranslateXReverseUpdateListener(view));
                            i = (long) (delay * 1.5);
                            break;
                        // rotate sets no delay, so i stays 0 and the rotation from 75 to 0 starts
                        // immediately.
                        case "rotate":
                            view.animator = ValueAnimator.ofInt(75, 0);
                            view.animator.addUpdateListener(new RotationUpdateListener(view));
                            break;
                        case "zoom_in":
                            // zoom_in grows from 0 to 1, while zoom_out shrinks from 3 to 1
                            // through a different listener.
                            view.animator = ValueAnimator.ofFloat(0, 1);
                            view.animator.addUpdateListener(new ScaleUpdateListener(view));
                            i = (long) (delay * 0.6);
                            break;
                        case "zoom_out":
                            view.animator = ValueAnimator.ofFloat(3, 1);
                            view.animator.addUpdateListener(new PulseScaleUpdateListener(view));
                            i = (long) (delay * 0.9);
                            break;
                        case "alpha":
                            // 0 to 255 matches the full range of an 8-bit alpha value.
                            view.animator = ValueAnimator.ofInt(0, 255);
                            view.animator.addUpdateListener(new AlphaUpdateListener(view));
                            i = (long) (delay * 0.4);
                            break;
                        // wipe and reveal also set the view's text and a gradient effect, and
                        // animate a 0 to 1 progress through the effect.
                        case "wipe":
                            view.animator = ValueAnimator.ofFloat(0, 1);
                            view.text = "wipe";
                            view.effect = new GradientWipeEffect(new AnimationSpec(6, 0));
                            view.animator.addUpdateListener(new ProgressUpdateListener(view));
                            i = 0;
                            break;
                        case "reveal":
                            view.animator = ValueAnimator.ofFloat(0, 1);
                            view.text = "wipe";
                            view.effect = new DualGradientEffect(new AnimationSpec(7, 20));
                            view.animator.addUpdateListener(new ProgressFractionUpdateListener(view));
                            i = 0;
                            // reveal alone overrides the duration, 1800 ms instead of 1200 ms.
                            duration = 1800L;
                            break;
                        // An unknown name leaves view.animator as it was. A previous animator, now
                        // stripped of its listeners, is restarted below with delay 0 and only the
                        // end listener; if there was none, nothing starts.
                        default:
                            break;
                    }

                    if (view.animator != null) {
                        view.animator.setStartDelay(i);
                        view.animator.setDuration(duration);
                        // The end listener is added after the style-specific update listener, so
                        // every style gets the same end handling.
                        view.animator.addListener(new AnimationEndListener(view));
                        // reverse plays from the end value back to the start value, so reverseMode
                        // runs each style backward.
                        if (view.reverseMode)
                            view.animator.reverse();
                        else
                            view.animator.start();
                    }
                }
                break;
        }
    }
}
