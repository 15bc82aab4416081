package app.render;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** GL render stage set-up (drawing itself needs a GLES context): the blur stage's matrix flips y. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FilterParamsTest {

    /** y of the point (x, y, 0, 1) under the column-major matrix m. */
    private static float mapY(float[] m, float x, float y) {
        return m[1] * x + m[5] * y + m[13];
    }

    @Test
    public void blurStageFlipsTexturesUpright() {
        FilterParams params = new FilterParams(true, false);
        assertEquals(1f, mapY(params.transform, 0.3f, 0f), 1e-6f);
        assertEquals(0f, mapY(params.transform, 0.3f, 1f), 1e-6f);
        assertEquals(0.75f, mapY(params.transform, 0f, 0.25f), 1e-6f);
        assertEquals(0.3f, params.transform[0] * 0.3f + params.transform[12], 1e-6f);
    }
}
