/*
 * Drives PreviewRenderer without a GL context and checks the matrices and visible rectangle it
 * derives. The helper sets the photo size and then reports the surface size before any crop,
 * transform or zoom is applied.
 */
package app.background.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import gl.GlUtil;
import graphics.shader.GlHelper;

/** Frame geometry of the GL preview: fit, crop, pan, zoom and rotation kept in NDC. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreviewRendererTest {

    /**
     * Every call on this GL10 does nothing and returns null, so onSurfaceChanged runs for its size
     * handling alone.
     */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) -> null);

    private static PreviewRenderer renderer(float photoW, float photoH, int surfaceW, int surfaceH) {
        PreviewRenderer renderer = new PreviewRenderer(() -> { });
        renderer.setViewSize(photoW, photoH);
        renderer.onSurfaceChanged(GL, surfaceW, surfaceH);
        return renderer;
    }

    @Test
    public void widePhotoIsLetterboxedOnASquareSurface() {
        PreviewRenderer renderer = renderer(2000f, 1000f, 1000, 1000);
        // A 2000x1000 photo fitted to a 1000-pixel width scales by 0.5 to 1000x500 and is centred
        // vertically: top (1000 - 500) / 2 = 250, bottom 750.
        assertEquals(new Rect(0, 250, 1000, 750), renderer.getVisibleRect());
    }

    @Test
    public void newCropShowsItsRectAndKeepsThePanRelative() {
        PreviewRenderer renderer = renderer(1000f, 1000f, 1000, 1000);
        renderer.setCrop(new RectF(-1f, 1f, 1f, -1f), 1f);
        float[] pan = GlUtil.IDENTITY.clone();
        pan[12] = 0.2f;
        renderer.setTransform(pan);

        // The crop halves both axes: NDC -0.5 to 0.5 on a 1000-pixel surface is pixels 250 to 750,
        // and the earlier 0.2 pan is scaled by 1.0 / 2.0 to 0.1 so it keeps its place relative to
        // the crop.
        renderer.setCrop(new RectF(-0.5f, 0.5f, 0.5f, -0.5f), 1f);

        assertEquals(new Rect(250, 250, 750, 750), renderer.getVisibleRect());
        assertEquals(0.1f, renderer.getTransformMatrix()[12], 1e-6f);
        assertEquals(0.1f, renderer.baseMatrix[12], 1e-6f);
        // the frame's pan is measured against the crop: 0.1 of a crop half as wide is 0.2
        assertEquals(0.2f, renderer.buildFrameMatrix()[12], 1e-6f);
    }

    @Test
    public void zoomIsAbsoluteNotCumulative() {
        PreviewRenderer renderer = renderer(1000f, 1000f, 1000, 1000);
        // The second call sets the scale to 3 instead of multiplying to 6; index 0 and index 5 are
        // the x and y scale on the diagonal of the column-major matrix.
        renderer.scaleTransform(2f);
        renderer.scaleTransform(3f);
        assertEquals(3f, renderer.getTransformMatrix()[0], 1e-6f);
        assertEquals(3f, renderer.baseMatrix[5], 1e-6f);
    }

    @Test
    public void rotationUsesSurfaceAspectForViewAndCropAspectForFrame() {
        PreviewRenderer renderer = renderer(1000f, 1000f, 1000, 500);
        // rotation is set before setTransform so that the matrices built by that call include the
        // turn; the base matrix uses the surface aspect 1000 / 500 = 2.
        renderer.rotation = 90f;
        renderer.setTransform(GlUtil.IDENTITY.clone());

        assertArrayEquals(GlHelper.createTransform(90f, 2f), renderer.baseMatrix, 1e-6f);
        // no crop aspect set yet: the frame turns as a square
        assertArrayEquals(GlHelper.createTransform(90f, 1f), renderer.frameMatrix, 1e-6f);
    }
}
