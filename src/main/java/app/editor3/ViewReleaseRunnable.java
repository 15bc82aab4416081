/*
 * Runs one of two view tasks chosen by kind; the release path tears down what a video surface
 * renderer holds. Each optional part is released only when present and then set to null, so a
 * second run skips it. The frame processor is swapped for a NoOpRenderer instead, so code that
 * calls it later still finds an object.
 */
package app.editor3;

import android.graphics.SurfaceTexture;
import android.view.View;

import filter.EffectRenderer;
import app.transition.NoOpRenderer;
import program.DrawUnit;
import app.background.render.ColorBackground;
import app.background.render.ShaderBackground;
import app.background.render.VideoBackgroundRenderer;
import app.media.MediaTask;

import com.google.android.gms.internal.ads.cf0;
import com.media.lib.glsurface.VideoBaseGlSurfaceView;
import com.media.lib.glsurface.VideoGlRenderer;
import com.solsavex.addtext.video.TextAnimView2;

import java.util.Objects;

public final class ViewReleaseRunnable implements Runnable {
    public final int kind;
    public final View view;

    // 0 starts the TextAnimView2 animations; any other kind releases the VideoBaseGlSurfaceView renderer

    public ViewReleaseRunnable(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }


    @Override
    public final void run() {
        switch (kind) {
            case 0:
                int i = TextAnimView2.DEFAULT_MODE;
                ((TextAnimView2) view).startAnimations();
                break;

            default:


            VideoBaseGlSurfaceView base = ((VideoBaseGlSurfaceView) view);

                VideoGlRenderer renderer = base.renderer;

                renderer.getClass();

                Objects.toString(Thread.currentThread());

                // Width and height are zeroed before any part is released.
                renderer.surfaceHeight = 0;
                renderer.surfaceWidth = 0;
                DrawUnit drawUnit = renderer.drawer;
                if (drawUnit != null) {
                    drawUnit.release();
                    renderer.drawer = null;
                }
                cf0 cf0Var = renderer.pipeline;
                if (cf0Var != null) {
                    ((EffectRenderer) cf0Var.a).onDestroy();
                    renderer.pipeline = null;
                }
                SurfaceTexture surfaceTexture = renderer.surfaceTexture;
                if (surfaceTexture != null) {

                    // Clearing the frame listener stops frame callbacks from reaching the renderer
                    // during teardown; the texture itself stays in the field.
                    surfaceTexture.setOnFrameAvailableListener(null);
                }
                // Handler.post queues the MediaTask on the main handler, so it runs after this
                // method returns, not during it.
                renderer.mainHandler.post(new MediaTask(1, renderer));
                renderer.sourceRenderer = null;

                ColorBackground sceneCore = renderer.sceneCore;
                if (sceneCore != null) {
                    sceneCore.release();
                    renderer.sceneCore = null;
                }
                ShaderBackground filterChain = renderer.filterChain;
                if (filterChain != null) {
                    filterChain.release();
                    renderer.filterChain = null;
                }
                VideoBackgroundRenderer textureHolder = renderer.textureHolder;
                if (textureHolder != null) {
                    textureHolder.release();
                    renderer.textureHolder = null;
                }

                // frameProcessor is released without a null check, so it must not be null when
                // this runs; the NoOpRenderer set here keeps that true for the next run.
                renderer.frameProcessor.release();
                renderer.frameProcessor = new NoOpRenderer();
                break;

        }
    }
}
