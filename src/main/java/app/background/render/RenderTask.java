/*
 * Calls update on the view renderer's sourceRenderer, so that the call can be posted to the thread
 * that owns that renderer.
 */
package app.background.render;

import com.media.lib.glsurface.VideoBaseGlSurfaceView;

public final class RenderTask implements Runnable {
    public final VideoBaseGlSurfaceView view;

    public RenderTask(VideoBaseGlSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.renderer.sourceRenderer.update();
    }
}
