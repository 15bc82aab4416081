package app.media;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.media.lib.glsurface.VideoGlRenderer;

/**
 * Posted to the main thread when the preview view is detached (kind 1): the renderer's Surface
 * is taken from its VideoComponent and released together with the SurfaceTexture.
 */
public final class MediaTask implements Runnable {
    public final int kind;
    public final VideoGlRenderer renderer;

    public MediaTask(int kind, VideoGlRenderer renderer) {
        this.kind = kind;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        // The animator drops the surface first, so it never draws into a Surface released below.
        if (renderer.animator != null) {
            renderer.animator.setSurface(null);
        }
        // Fields are nulled after release, so a second run finds nothing to release again.
        Surface surface = renderer.surface;
        if (surface != null) {
            surface.release();
            renderer.surface = null;
        }
        SurfaceTexture surfaceTexture = renderer.surfaceTexture;
        if (surfaceTexture != null) {
            surfaceTexture.release();
            renderer.surfaceTexture = null;
        }
    }
}
