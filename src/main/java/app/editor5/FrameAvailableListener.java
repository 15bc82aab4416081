/*
 * Wakes a VideoSurface when its SurfaceTexture has a new frame, by setting frameAvailable under
 * frameLock and calling notifyAll on the lock. If the flag is still set from an earlier frame that
 * was not consumed, it throws instead of setting it again.
 */
package app.editor5;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final VideoSurface renderer;

    public FrameAvailableListener(VideoSurface videoSurface) {
        renderer = videoSurface;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture texture) {
        synchronized (this.renderer.frameLock) {
            VideoSurface surface = this.renderer;
            if (surface.frameAvailable) {
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            } else {
                surface.frameAvailable = true;
                surface.frameLock.notifyAll();
            }
        }
    }
}
