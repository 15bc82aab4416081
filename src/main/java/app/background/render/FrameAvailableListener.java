/*
 * Forwards each new SurfaceTexture frame to the PreviewRenderer's updateTask, running it on
 * whichever thread delivers the callback.
 */
package app.background.render;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final PreviewRenderer source;

    public FrameAvailableListener(PreviewRenderer source) {
        this.source = source;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        source.updateTask.run();
    }
}
