/*
 * Renderer state exposed through public fields and shared with other classes.
 * RendererFrameListener, for example, reads frameBuffer and drawStage. The class also has a helper
 * that rotates a texture transform.
 */
package graphics.shader;

import android.opengl.Matrix;

import drawing.Drawable2;
import filter.EffectRenderer;
import filter.Size;
import layer.OverlayLayer;
import app.render.FrameListener;
import app.render.MediaParams;
import gltexture.GlTexture;

public final class TextureRenderer implements FrameSink {

    public GlTexture frameBuffer;

    public Drawable2 drawable;
    public float[] matrix;
    public int rotation;
    public float[] transform;
    public Size size;
    public Drawable2 overlayDrawable;
    public float[] projection;
    public FrameListener frameListener;
    public EffectRenderer viewport;
    public MediaParams surface;
    public OverlayLayer drawStage;
    public float[] backgroundMatrix;
    public MediaParams mediaParams;

    /**
     * Rotates transform in place by rotation degrees about the texture centre (0.5, 0.5). It moves
     * there, rotates about z and moves back, and a rotation of 0 leaves the array untouched.
     */
    public final void applyRotation(float[] transform) {
        if (rotation != 0) {
            Matrix.translateM(transform, 0, .5f, .5f, 0);
            Matrix.rotateM(transform, 0, rotation, 0, 0, 1);
            Matrix.translateM(transform, 0, -.5f, -.5f, 0);
        }
    }

}
