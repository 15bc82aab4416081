/*
 * Asks the view to schedule a redraw; being a Runnable, it can be posted through any handler.
 */
package app.background.render;

import com.media.lib.glsurface.VideoBaseGlSurfaceView;

public final class RequestRenderTask implements Runnable {
    public final VideoBaseGlSurfaceView view;

    public RequestRenderTask(VideoBaseGlSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestRender();
    }
}
