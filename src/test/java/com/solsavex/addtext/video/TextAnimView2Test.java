/*
 * Drives the looping sample's animator set by hand and reads the per-animation matrices the view
 * keeps. The view is laid out at 400 by 200 and given a zoom and a slide-from-left animation. The
 * test then forces every child animator to a linear halfway point and checks each matrix.
 * `view.matrices` holds one Matrix per animation, in the order they were passed to
 * `setAnimations`.
 */
package com.solsavex.addtext.video;

import static org.junit.Assert.assertEquals;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.view.ContextThemeWrapper;
import android.view.animation.LinearInterpolator;

import com.text.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import animation.BaseAnimation;
import app.anim.AnimationFactory;

/** The animation picker's looping "Text" sample: one step per animation type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextAnimView2Test {

    @Test
    public void zoomScalesAndSlideFromLeftTranslatesHalfWayAtHalfTime() {
        TextAnimView2 view = new TextAnimView2(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        // Layout gives the view the bounds that the slide's translation is measured against.
        view.layout(0, 0, 400, 200);

        // `zoom(0.5f)` comes first and `fromLeft(1f)` second, so they fill `matrices` slots 0 and
        // 1.
        view.setAnimations(new BaseAnimation[]{AnimationFactory.zoom(0.5f), AnimationFactory.fromLeft(1f)});
        for (Animator child : view.animatorSet.getChildAnimations()) {
            ValueAnimator animator = (ValueAnimator) child;
            // A linear interpolator makes the animated progress equal the fraction, so the halfway
            // values below are simple midpoints.
            animator.setInterpolator(new LinearInterpolator());
            // Setting the fraction updates the animator at once, without waiting for frames.
            animator.setCurrentFraction(0.5f);
        }

        float[] zoom = values((Matrix) view.matrices.get(0));
        // The zoom at half time is 0.75, halfway between its 0.5 end and full size.
        assertEquals(0.75f, zoom[Matrix.MSCALE_X], 1e-5f);
        assertEquals(0.75f, zoom[Matrix.MSCALE_Y], 1e-5f);
        float[] slide = values((Matrix) view.matrices.get(1));
        // The slide only translates, so its scale stays exactly 1.
        assertEquals(1f, slide[Matrix.MSCALE_X], 0f);
        // Halfway through, the slide sits at minus half of the whole-pixel bounds width; for
        // example, a width of 300.6 truncates to 300 and gives -150.
        assertEquals(-(int) view.bounds.width() / 2f, slide[Matrix.MTRANS_X], 1e-3f);
        // The set loops, so it is cancelled to keep it from running on after the test.
        view.animatorSet.cancel();
    }

    /**
     * Copies the nine entries of the 3x3 matrix so they can be indexed with the Matrix.MSCALE_X
     * and MTRANS_X constants.
     */
    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }
}
