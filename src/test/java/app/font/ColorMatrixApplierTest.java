/*
 * Checks ColorMatrixApplier.applyColorMatrix on a plain Paint: the values 128,0,0,100,0 leave a
 * ColorMatrixColorFilter on it, and 255,0,0,0,0 applied to the same paint remove the filter again.
 */
package app.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Texture fill of text: the five texture filter values become the texture paint's colour filter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ColorMatrixApplierTest {

    @Test
    public void textureFilterBecomesAColourFilterAndDefaultClearsIt() {
        Paint paint = new Paint();
        ColorMatrixApplier.applyColorMatrix(paint, 128, 0, 0, 100, 0);
        ColorMatrix cm = new ColorMatrix();
        ((ColorMatrixColorFilter) paint.getColorFilter()).getColorMatrix(cm);
        float[] m = cm.getArray();
        // In the 4x5 ColorMatrix array, index 4 is the red offset and index 18 the alpha scale,
        // here 128/255, about 0.502.
        assertEquals(255f, m[4], 0.01f);
        assertEquals(128f / 255f, m[18], 0.001f);

        ColorMatrixApplier.applyColorMatrix(paint, 255, 0, 0, 0, 0);
        assertNull(paint.getColorFilter());
    }
}
