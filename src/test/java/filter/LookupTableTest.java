/*
 * Checks LookupTable.setCurve, which fills mapped with 256 entries of three floats each,
 * interleaved as R,G,B. It fills one channel from flat (x, y) pairs in 0..1. The curve passes
 * through its points, holds the end values outside them and is clamped to 0..1. The other two
 * channels keep the identity ramp.
 */
package filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The @crv tone curve: a natural spline through the points, one channel at a time. */
public class LookupTableTest {

    @Test
    public void curvePassesThroughItsPointsAndLeavesOtherChannels() {
        LookupTable table = new LookupTable();
        // The points are (0,0), (128/255, 200/255) and (1,1). Channel 0 is red, so entry i's red
        // value sits at index i*3.
        table.setCurve(new float[]{0f, 0f, 128 / 255f, 200 / 255f, 1f, 1f}, 0);

        assertEquals(0f, table.mapped[0], 1e-6f);
        assertEquals(200 / 255f, table.mapped[128 * 3], 1e-3f);
        assertEquals(1f, table.mapped[255 * 3], 1e-6f);
        // green and blue keep the identity ramp
        assertEquals(128 / 255f, table.mapped[128 * 3 + 1], 1e-6f);
        assertEquals(128 / 255f, table.mapped[128 * 3 + 2], 1e-6f);
    }

    @Test
    public void inputsBeyondTheEndPointsHoldTheEndValues() {
        LookupTable table = new LookupTable();
        // Channel 2 with points at x 0.2 and 0.8: entry 40 (about 0.157) lies left of 0.2 and gets
        // 0.3. Entry 230 (about 0.902) lies right of 0.8 and gets 0.6.
        table.setCurve(new float[]{0.2f, 0.3f, 0.8f, 0.6f}, 2);

        assertEquals(0.3f, table.mapped[2], 1e-6f);
        assertEquals(0.3f, table.mapped[40 * 3 + 2], 1e-6f);
        assertEquals(0.6f, table.mapped[230 * 3 + 2], 1e-6f);
        assertEquals(0.6f, table.mapped[255 * 3 + 2], 1e-6f);
    }

    @Test
    public void overshootingSplineIsClampedToZeroToOne() {
        LookupTable table = new LookupTable();
        // the unclamped spline dips to about -1.4 between 0.2 and 1
        table.setCurve(new float[]{0f, 0f, 0.1f, 0.9f, 0.2f, 0.1f, 1f, 1f}, 1);

        float min = 1f;
        for (int i = 0; i < 256; i++) {
            float v = table.mapped[i * 3 + 1];
            assertTrue("entry " + i + " = " + v, v >= 0f && v <= 1f);
            min = Math.min(min, v);
        }
        // The minimum must be exactly 0, so the dip is cut off at the lower bound.
        assertEquals(0f, min, 0f);
        assertEquals(1f, table.mapped[255 * 3 + 1], 1e-6f);
    }
}
