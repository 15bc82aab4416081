/*
 * Builds a TextAnimView from an attribute set whose `animName` is "from_left", attaches it to an
 * activity and lets the main looper run. This checks that the animation chosen by that name was
 * started with its own delay and value range. The animator is then set to a linear halfway point
 * and read directly.
 */
package com.solsavex.addtext.video.txtanim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.animation.LinearInterpolator;

import com.text.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The animation picker's sample chip: its XML name picks the animation started after layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextAnimViewTest {

    @Test
    public void nameFromXmlPicksTheAnimationStartedAfterLayout() {
        // The themed context is there so theme attributes resolve while the view inflates its
        // styling.
        TextAnimView view = new TextAnimView(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme),
                Robolectric.buildAttributeSet().addAttribute(R.attr.animName, "from_left").build());
        // Making the view an activity's content attaches and lays it out, and the animation is
        // only started after layout.
        Robolectric.setupActivity(Activity.class).setContentView(view);
        // Runs everything queued on the main looper, including the animation start that follows
        // layout.
        shadowOf(Looper.getMainLooper()).idle();

        // "from_left" starts 1.2 s late and slides from -40 px to 0
        assertEquals(1200L, view.animator.getStartDelay());
        view.animator.setInterpolator(new LinearInterpolator());
        // With a linear interpolator, the fraction 0.5 lands midway along the range from -40 to 0.
        view.animator.setCurrentFraction(0.5f);
        // The animated value is an integer, so the expected value is compared as an int, not a
        // float.
        assertEquals(-20, view.animator.getAnimatedValue());
        // Cancelled so the delayed animator does not outlive the test.
        view.animator.cancel();
    }
}
