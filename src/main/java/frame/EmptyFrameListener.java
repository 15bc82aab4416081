package frame;

import android.graphics.SurfaceTexture;

import app.render.FrameListener;
import drawing.Drawable2;

/** Frame stage for media without a background: nothing is drawn behind the media. */
public final class EmptyFrameListener implements FrameListener {

    @Override
    public void onFrameAvailable(Drawable2 drawable, SurfaceTexture surface, int textureId) {
    }
}
