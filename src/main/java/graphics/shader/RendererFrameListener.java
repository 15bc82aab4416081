/*
 * Draws each available frame into the renderer's target. It binds the renderer's frameBuffer, lets
 * drawStage draw the drawable, then unbinds, so both fields must be set before frames arrive.
 */
package graphics.shader;

import android.graphics.SurfaceTexture;

import drawing.Drawable2;
import app.render.FrameListener;

public final class RendererFrameListener implements FrameListener {

    public final TextureRenderer renderer;

    public RendererFrameListener(TextureRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onFrameAvailable(Drawable2 drawable, SurfaceTexture surfaceTexture, int texFormat) {
        renderer.frameBuffer.bind(); // draws the stage into the bound target
        renderer.drawStage.draw(drawable);
        renderer.frameBuffer.unbind();
    }
}
