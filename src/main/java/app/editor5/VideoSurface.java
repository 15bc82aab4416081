/*
 * Creates a GL texture, wraps it in a SurfaceTexture and exposes a Surface over that, so frames
 * drawn to the surface reach the texture. A FrameAvailableListener built with this object is
 * registered for each new frame.
 */
package app.editor5;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import gltexture.GlTexture;
import app.transition.NoOpRenderer;
import app.transition.TransitionRenderer;

import graphics.shader.FrameSink;
import graphics.shader.TextureRenderer;

/**
 * Provides a {@link Surface} backed by a SurfaceTexture that draws into a GL texture.
 */
public final class VideoSurface {
    public boolean frameAvailable;
    public final Object frameLock = new Object();
    public FrameSink owner;
    public TransitionRenderer renderer;
    public final GlTexture frameBuffer;
    public SurfaceTexture surfaceTexture;
    public Surface surface;

    public VideoSurface(TextureRenderer owner, NoOpRenderer renderer) {
        this.owner = owner;
        this.renderer = renderer;
        // The order matters: the texture id must exist before the SurfaceTexture is made from it.
        frameBuffer = new GlTexture();
        surfaceTexture = new SurfaceTexture(frameBuffer.textureId);
        surfaceTexture.setOnFrameAvailableListener(new FrameAvailableListener(this));
        // The Surface is created last, over the SurfaceTexture, and only after the frame listener
        // has been set.
        surface = new Surface(surfaceTexture);
    }
}
