/*
 * Checks how BlurFilter.setStrength turns a strength in 0..1 into a pyramid depth (activeLevels)
 * and a base scale, and that each change sets dirty so the filter rebuilds. The tests read those
 * three fields directly after each call.
 */
package filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Background blur strength (VideoBackground.blur / 100) to pyramid depth and base scale. */
public class BlurFilterTest {

    @Test
    public void lowStrengthPicksLevelsHighStrengthShrinksTheBase() {
        BlurFilter blur = new BlurFilter();

        blur.setStrength(0.25f);
        assertEquals(6, blur.activeLevels);
        assertEquals(1f, blur.scale, 0f);

        // At 0.5 the depth already reaches 12 with scale 1, as the second test shows, so strength
        // beyond that point can only raise the scale above 1.
        blur.setStrength(1f);
        assertEquals(12, blur.activeLevels);
        assertTrue("scale " + blur.scale, blur.scale > 1f);
        assertTrue(blur.dirty);
    }

    @Test
    public void goingBackBelowHalfRestoresScaleAndRebuilds() {
        BlurFilter blur = new BlurFilter();
        blur.setStrength(0.9f);
        // Clearing dirty, as a draw would, means the later assertTrue passes only if
        // setStrength(0.5f) sets it again.
        blur.dirty = false; // as after a draw

        blur.setStrength(0.5f);
        assertEquals(12, blur.activeLevels);
        assertEquals(1f, blur.scale, 0f);
        assertTrue(blur.dirty);
    }
}
