/*
 * Checks LabConverter.pivotComponent on both sides of its knee: cube roots for 1 and 0.125, 16/116
 * at zero, and near-equal values from both pieces just below the knee.
 */
package app.color;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LabConverterTest {

    @Test
    public void pivotIsACubeRootAboveTheKneeAndLinearBelowIt() {
        assertEquals(1.0, LabConverter.pivotComponent(1.0), 1e-12);
        // 0.125 is 0.5 cubed, so the cube-root branch gives exactly 0.5.
        assertEquals(0.5, LabConverter.pivotComponent(0.125), 1e-12);
        assertEquals(16.0 / 116.0, LabConverter.pivotComponent(0.0), 1e-12);
        // Both pieces meet at the knee.
        assertEquals(Math.cbrt(0.008856), LabConverter.pivotComponent(0.008855), 1e-4);
    }
}
