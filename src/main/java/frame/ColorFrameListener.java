package frame;

import android.graphics.SurfaceTexture;

import app.render.FrameListener;
import drawing.Drawable2;
import graphics.shader.TextureRenderer;

/** Colour-background stage of a frame: the renderer's colour stage is drawn straight to the target. */
public final class ColorFrameListener implements FrameListener {

    public final TextureRenderer renderer;

    public ColorFrameListener(TextureRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onFrameAvailable(Drawable2 drawable, SurfaceTexture surface, int textureId) {
        renderer.drawStage.draw(drawable);
    }
}
