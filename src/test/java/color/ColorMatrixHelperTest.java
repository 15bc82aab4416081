package color;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.ColorMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Colour adjustments as ColorMatrix steps, checked on the colours they produce. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ColorMatrixHelperTest {

    /** r, g, b of the colour (r, g, b) after cm, unclamped. */
    private static float[] apply(ColorMatrix cm, float r, float g, float b) {
        float[] m = cm.getArray();
        float[] out = new float[3];
        for (int i = 0; i < 3; i++) {
            out[i] = m[i * 5] * r + m[i * 5 + 1] * g + m[i * 5 + 2] * b + m[i * 5 + 3] * 255 + m[i * 5 + 4];
        }
        return out;
    }

    @Test
    public void brightnessAddsUpToFullWhiteAndIsClamped() {
        ColorMatrix cm = new ColorMatrix();
        ColorMatrixHelper.applyBrightness(cm, 150);
        float[] c = apply(cm, 0, 0, 0);
        assertEquals(255, c[0], 0.01);
        cm = new ColorMatrix();
        ColorMatrixHelper.applyBrightness(cm, -50);
        assertEquals(72.5, apply(cm, 200, 0, 0)[0], 0.01);
    }

    @Test
    public void contrastAndSaturationPullTowardsGrey() {
        ColorMatrix cm = new ColorMatrix();
        ColorMatrixHelper.applyContrast(cm, -100);
        float[] c = apply(cm, 255, 0, 30);
        assertEquals(127.5, c[0], 0.01);
        assertEquals(127.5, c[2], 0.01);


        cm = new ColorMatrix();
        ColorMatrixHelper.applySaturation(cm, -100);
        c = apply(cm, 255, 0, 0);
        assertEquals(c[0], c[1], 0.01);
        assertEquals(c[1], c[2], 0.01);
    }

    @Test
    public void hueTurnsColoursButKeepsGrey() {
        ColorMatrix cm = new ColorMatrix();
        ColorMatrixHelper.applyHue(cm, 180);
        float[] grey = apply(cm, 100, 100, 100);
        assertEquals(100, grey[0], 0.01);
        assertEquals(100, grey[2], 0.01);
        float[] red = apply(cm, 255, 0, 0);
        assertTrue(red[0] < red[1] && red[0] < red[2]);

        ColorMatrix none = new ColorMatrix();
        ColorMatrixHelper.applyHue(none, 0);
        ColorMatrixHelper.applyContrast(none, 0);
        ColorMatrixHelper.applyBrightness(none, 0);
        ColorMatrixHelper.applySaturation(none, 0);
        assertArrayEquals(new ColorMatrix().getArray(), none.getArray(), 0f);
    }
}
