package app.render;

import android.graphics.SurfaceTexture;

import drawing.Drawable2;

/**
 * Definition all callback with textures for GLES
 */
public interface FrameListener {

    /**
     * Receives the renderer together with its SurfaceTexture and GL texture name.
     */
    void onFrameAvailable(Drawable2 renderer, SurfaceTexture surface, int textureId);
}
