/*
 * Exercises the GL preview's background setters without an EGL context: solid colour, gradient,
 * fill versus fit scaling, a blurred picked image, and tune values. Each setter reports the chosen
 * VideoBackground to backgroundChangeListener and swaps which renderer becomes
 * renderer.sourceRenderer. The tests read that renderer's fields directly. The tune test installs
 * its own pipeline first, so the tune pass can be counted inside the effect renderer's filter
 * list.
 */
package com.media.lib.glsurface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.media.lib.project.VideoBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Background choices of the GL preview as the editor records them (no GL drawing here). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoBaseGlSurfaceViewTest {

    /**
     * Every background the view reports is collected here in order; each test reads entry 0.
     */
    private final List<VideoBackground> heard = new ArrayList<>();

    private VideoBaseGlSurfaceView view() {
        VideoBaseGlSurfaceView view = new VideoBaseGlSurfaceView(RuntimeEnvironment.getApplication(), null);
        // The position argument is ignored; only the VideoBackground is kept.
        view.backgroundChangeListener = (data, position) -> heard.add(data);
        return view;
    }

    @Test
    public void colourBackgroundIsSetUpAndRecorded() {
        VideoBaseGlSurfaceView view = view();
        // The colour is stored in the background info as a decimal int string, which is why the
        // check below parses it back.
        view.showBackgroundColor(0xFF112233, false);

        assertEquals(BackgroundT.COLOR, heard.get(0).getType());
        assertEquals(0xFF112233, Integer.parseInt(heard.get(0).getInfo()));
        // sceneCore keeps the colour in mode and becomes the active source renderer.
        assertEquals(0xFF112233, view.renderer.sceneCore.mode);
        assertSame(view.renderer.sceneCore, view.renderer.sourceRenderer);
    }

    @Test
    public void gradientBackgroundRendersItsBitmapOncePerSpec() {
        VideoBaseGlSurfaceView view = view();
        // The spec is three colon-separated ints; it is also stored as the filter chain's label.
        view.setGradient("-1:-16777216:90");

        assertEquals(BackgroundT.GRAD_BITMAP, heard.get(0).getType());
        assertEquals("-1:-16777216:90", view.renderer.filterChain.label);
        android.graphics.Bitmap first = view.renderer.filterChain.bitmap;
        assertSame(view.renderer.filterChain, view.renderer.sourceRenderer);

        // Repeating the same spec must reuse the bitmap, while a new spec must replace both label
        // and bitmap.
        view.setGradient("-1:-16777216:90");
        assertSame(first, view.renderer.filterChain.bitmap);
        view.setGradient("-1:-65536:0");
        assertEquals("-1:-65536:0", view.renderer.filterChain.label);
        assertNotSame(first, view.renderer.filterChain.bitmap);
    }

    @Test
    public void fillScalesTheFrameUpAndFitScalesItBack() {
        VideoBaseGlSurfaceView view = view();
        view.renderer.setViewSize(2000f, 1000f); // 2:1 photo
        view.showBackgroundColor(0xFF000000, false); // square frame (ratio 1)

        // Elements 0 and 5 of the 4×4 matrix are the x and y scales. Filling a 2:1 photo into a
        // ratio-1 frame scales both by 2/1 = 2.
        view.renderer.fitToAspect(true);
        assertEquals(2f, view.renderer.getTransformMatrix()[0], 1e-6f);
        assertEquals(2f, view.renderer.getTransformMatrix()[5], 1e-6f);

        // Fit returns the scale to 1, so the frame is scaled back to the photo's size.
        view.renderer.fitToAspect(false);
        assertEquals(1f, view.renderer.getTransformMatrix()[0], 1e-6f);
    }

    @Test
    public void pickedImageBecomesABlurredImageBackground() {
        VideoBaseGlSurfaceView view = view();
        VideoBackground image = new VideoBackground(BackgroundT.IMAGE_BITMAP, "file:///picked.png");
        image.setBlur(25);
        // The same VideoBackground object is both reported and held by the source renderer; no
        // copy is made.
        view.setImageBG(image);

        assertSame(image, heard.get(0));
        app.background.render.VideoBackgroundRenderer source =
                (app.background.render.VideoBackgroundRenderer) view.renderer.sourceRenderer;
        assertSame(image, source.background);
        // a quarter of the way: 6 of the 12 blur levels
        assertEquals(6, source.shaderInput.activeLevels);
    }

    @Test
    public void tuneValuesAddOneTunePassThatIsUpdatedAndRemoved() {
        VideoBaseGlSurfaceView view = view();
        // The test builds its own pipeline with this EffectRenderer, so the filters it ends up
        // with can be inspected.
        com.google.android.gms.internal.ads.cf0 pipeline = new com.google.android.gms.internal.ads.cf0();
        filter.EffectRenderer effects = new filter.EffectRenderer(false);
        pipeline.a = effects;
        view.renderer.pipeline = pipeline;

        com.media.lib.project.TuneValues first = new com.media.lib.project.TuneValues();
        view.setFilterProperties(first);
        com.media.lib.project.TuneValues second = new com.media.lib.project.TuneValues();
        // A second call replaces the tune pass instead of stacking a new one, so the list holds
        // one wrapper with the newer values.
        view.setFilterProperties(second);
        assertEquals(1, effects.filters.size());
        assertSame(second, ((filter.TuneWrapper) effects.filters.get(0)).tuneValues);

        // Passing null removes the tune pass, leaving no filters.
        view.setFilterProperties(null);
        assertEquals(0, effects.filters.size());
    }
}
