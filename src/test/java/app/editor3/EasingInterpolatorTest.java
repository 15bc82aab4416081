/*
 * Samples the interpolators in ItemRegistry.items, one per EaseType ordinal. It checks that every
 * curve starts at 0 and ends at 1, and that chosen sample points match the named easing formulas.
 */
package app.editor3;

import static org.junit.Assert.assertEquals;

import android.view.animation.Interpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EasingInterpolatorTest {

    private static float at(EaseType type, float n) {
        // The curve is looked up by the enum's ordinal, so the registry list must stay in EaseType
        // declaration order.
        return ((Interpolator) ItemRegistry.items.get(type.ordinal())).getInterpolation(n);
    }

    @Test
    public void registryHoldsOneCurvePerTypeRunningFromZeroToOne() {
        assertEquals(35, ItemRegistry.items.size());
        for (EaseType type : EaseType.values()) {
            // The 0.002 tolerance at the end points allows for small float error in curves built
            // from powers or trigonometry.
            assertEquals(type.name(), 0f, at(type, 0f), 0.002f);
            assertEquals(type.name(), 1f, at(type, 1f), 0.002f);
        }
    }

    @Test
    public void eachTypeGetsTheCurveItsNameSays() {
        assertEquals(0.5f, at(EaseType.EASE_IN_OUT, 0.5f), 1e-5f);
        // Quadratic in at 0.5 is 0.5 squared, 0.25, and out is 1 - 0.25 = 0.75. In-out at 0.75 is
        // 1 - 2·0.25² = 0.875.
        assertEquals(0.25f, at(EaseType.QUAD_IN, 0.5f), 1e-5f);
        assertEquals(0.75f, at(EaseType.QUAD_OUT, 0.5f), 1e-5f);
        assertEquals(0.875f, at(EaseType.QUAD_IN_OUT, 0.75f), 1e-5f);
        // Cubic in at 0.5 is 0.125, and cubic out mirrors it at 1 - 0.125 = 0.875.
        assertEquals(0.125f, at(EaseType.CUBIC_IN, 0.5f), 1e-5f);
        assertEquals(0.875f, at(EaseType.CUBIC_OUT, 0.5f), 1e-5f);
        assertEquals((float) Math.sin(Math.PI / 4), at(EaseType.SINE_OUT, 0.5f), 1e-5f);
        // Back-in dips below zero early in its run, to -0.0640625 at a quarter of the way.
        assertEquals(-0.0640625f, at(EaseType.BACK_IN, 0.25f), 1e-5f);
        assertEquals(0.765625f, at(EaseType.BOUNCE_OUT, 0.5f), 1e-5f);
        // Bounce-in at 0.5 mirrors bounce-out: 1 - 0.765625 = 0.234375.
        assertEquals(0.234375f, at(EaseType.BOUNCE_IN, 0.5f), 1e-5f);
        assertEquals(0.5f, at(EaseType.BOUNCE_IN_OUT, 0.5f), 1e-5f);
        assertEquals(0.5f, at(EaseType.EXPO_IN_OUT, 0.5f), 1e-5f);
        // Linear must return its input exactly, so the tolerance is zero.
        assertEquals(0.3f, at(EaseType.LINEAR, 0.3f), 0f);
    }
}
