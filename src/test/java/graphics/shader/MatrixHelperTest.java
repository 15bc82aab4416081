/*
 * Checks MatrixHelper's fitting math. computeCropMatrix maps texture coordinates so an image fills
 * a frame of another aspect ratio by cropping. fitRect narrows a rectangle to a source's aspect
 * ratio inside a view.
 */
package graphics.shader;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;
import android.opengl.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gl.GlUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MatrixHelperTest {

    @Test
    public void squareImageFillingAWideFrameShowsItsMiddleHalf() {
        // An aspect of 1 in a frame of aspect 2 shows only half the image's height. So y 0..1 maps
        // to 0.25..0.75, while x stays 0..1.
        float[] crop = MatrixHelper.computeCropMatrix(1f, 2f, GlUtil.IDENTITY_MATRIX.clone());
        float[] low = new float[4];
        float[] high = new float[4];
        Matrix.multiplyMV(low, 0, crop, 0, new float[]{0f, 0f, 0f, 1f}, 0);
        Matrix.multiplyMV(high, 0, crop, 0, new float[]{1f, 1f, 0f, 1f}, 0);
        assertEquals(0f, low[0], 1e-6f);
        assertEquals(0.25f, low[1], 1e-6f);
        assertEquals(1f, high[0], 1e-6f);
        assertEquals(0.75f, high[1], 1e-6f);
    }

    @Test
    public void tallSourceInAWideViewIsPillarboxed() {
        // Source aspect 0.5 in a view of aspect 2: the width is 0.5/2 of the full 2 units, giving
        // -0.25..0.25, and the height is kept.
        RectF fitted = MatrixHelper.fitRect(0.5f, new RectF(-1f, 1f, 1f, -1f), 2f);
        assertEquals(new RectF(-0.25f, 1f, 0.25f, -1f), fitted);
    }
}
