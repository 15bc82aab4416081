/*
 * Builds a VideoBaseGlSurfaceView by hand with the renderer parts that the GL thread would
 * otherwise create. It applies an 800x600 PNG media with a preset, tune values and a fade
 * transition through PreviewUtils.apply. It then checks the renderer's size, the two filter passes
 * and the shader chosen for the transition. A second apply with index 0 checks that the transition
 * is paused and the passes stay at two.
 */
package app.editor.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.Matrix;

import app.editor4.TransitionShader;
import app.layer.LifeSpan;
import app.media.MediaUtils;
import app.transition.GlTransitionRenderer;
import app.transition.TransitionResources;
import com.google.android.gms.internal.ads.cf0;
import com.media.lib.glsurface.VideoBaseGlSurfaceView;
import com.media.lib.project.EffectItem;
import com.media.lib.project.MediaData;
import com.media.lib.project.Transition;
import com.media.lib.project.TuneValues;
import filter.EffectRenderer;
import filter.FilterChain;
import filter.TuneWrapper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import scene.TransitionContext;

/** A media put on the GL preview: its size, its preset and tune passes, and its transition shader. */
@RunWith(RobolectricTestRunner.class)
public class PreviewUtilsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void mediaBringsItsSizePassesAndTransitionToThePreview() throws Exception {
        VideoBaseGlSurfaceView view = new VideoBaseGlSurfaceView(RuntimeEnvironment.getApplication(), null);
        // what the GL thread's onSurfaceCreated builds on a device
        cf0 pipeline = new cf0();
        EffectRenderer effects = new EffectRenderer(false);
        pipeline.a = effects;
        float[] identity = new float[16];
        Matrix.setIdentityM(identity, 0);
        pipeline.c = identity;
        view.renderer.pipeline = pipeline;
        TransitionContext context = new TransitionContext();
        context.resources = new TransitionResources();
        GlTransitionRenderer transitions = new GlTransitionRenderer(context);
        // The transition renderer is set as the frame processor, so apply reaches it; the
        // assertions below read its paused flag, pending progress and current shader.
        view.renderer.frameProcessor = transitions;

        // A real 800x600 PNG is written so that buildImageMediaData reads its size from the file
        // URI; the quality argument does not matter for lossless PNG.
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        File file = temp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaData media = MediaUtils.buildImageMediaData(Uri.fromFile(file).toString(), "image/png");
        // The preset spans 0 to 5000 with the config "@adjust sat 50" at intensity 100; it becomes
        // the FilterChain pass.
        media.effectItem = new EffectItem(new LifeSpan(0, 5000), "@adjust sat 50", 100, "sat");
        media.setTuneValues(new TuneValues());
        media.setTransition(new Transition("fade", 500L, null));

        // Index 1 is not the first media, so the fade transition is started.
        PreviewUtils.apply(media, 1, view, true, true);
        assertEquals(800f, view.renderer.viewWidth, 0f);
        assertEquals(600f, view.renderer.viewHeight, 0f);
        // Two passes in this order: the preset's FilterChain, then the TuneWrapper for the tune
        // values.
        assertEquals(2, effects.filters.size());
        assertTrue(effects.filters.get(0) instanceof FilterChain);
        assertTrue(effects.filters.get(1) instanceof TuneWrapper);
        assertFalse(transitions.paused);
        String fade;
        // The fade source is read from assets; the shader is compared with endsWith because more
        // code comes before the asset text.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("transitions/fade.glsl")) {
            fade = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        TransitionShader shader = transitions.currentTransition;
        assertTrue(shader.getFragmentShader().endsWith(fade));

        // the first media starts no transition, and the passes are not doubled
        PreviewUtils.apply(media, 0, view, true, true);
        assertTrue(transitions.paused);
        // The pending progress is reset to -1 after the first media is applied.
        assertEquals(-1f, transitions.pendingProgress, 0f);
        assertEquals(2, effects.filters.size());
    }
}
