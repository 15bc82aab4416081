/*
 * Overlay layer that runs a BlurFilter. render links the filter's shaders into a GL program on
 * first use, points the filter at the given framebuffer and size, draws the drawable's texture and
 * unbinds the program. release deletes the program and destroys the filter, and the layer's own
 * draw does nothing.
 */
package app.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import drawing.Drawable2;

import filter.BlurFilter;
import filter.Size;

import gl.GlUtil;

import graphics.shader.GlHelper;

import layer.OverlayLayer;

import program.ReleasableResource;

public final class FilterParams extends OverlayLayer {
    /**
     * -1 means no linked program; render links one on demand and release sets it back to -1.
     */
    public int programId = -1;
    public final BlurFilter renderer;
    public final float[] transform;
    /** Matrix the export fits the background image into; the identity. */
    public final float[] baseMatrix = GlUtil.IDENTITY_MATRIX.clone();
    /** Blur strength, 0..1 (the background's blur / 100); setting it sets the blur's strength. */
    public final Strength alpha = new Strength();

    public final class Strength {
        public float value;

        public void setValue(float value) {
            this.value = value;
            renderer.setStrength(value);
        }
    }

    public FilterParams(boolean ready, boolean external) {
        this.renderer = new BlurFilter();
        this.renderer.externalTexture = external;
        this.renderer.ready = ready;

        int i = GlHelper.DEFAULT_INDEX;
        float[] mvpMatrix = GlUtil.BASE_MATRIX.clone();
        // The cloned values are reset to identity, then translated by 1 in y and flipped in y, so
        // y maps to 1 - y: 0 becomes 1 and 1 becomes 0.
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.translateM(mvpMatrix, 0, 0, 1.0F, 0);
        Matrix.scaleM(mvpMatrix, 0, 1.0F, -1.0F, 1.0F);

        this.transform = mvpMatrix;
    }

    @Override
    public final void draw(Drawable2 drawable) {
    }

    @Override
    public final void release() {
        if (programId != -1) {
            GLES20.glDeleteProgram(programId);
            // Resetting to -1 makes a later render link a fresh program instead of using the
            // deleted id.
            programId = -1;
        }

        renderer.onDestroy();
    }

    public final void render(Drawable2 drawable, float[] stmatrix, int framebuffer, Size outSize) {
        if (programId == -1) {
            String vertexShader = renderer.getVertexShader();
            String fragmentShader = renderer.getFragmentShader();

            programId = ReleasableResource.ProgramLinker.createProgram(vertexShader, fragmentShader);
            renderer.setProgram(programId);
        }

        GLES20.glUseProgram(programId);

        // The output target is assigned on every call, before draw, because the filter otherwise
        // keeps whatever the previous render set.
        renderer.outputFramebuffer = framebuffer;
        renderer.outputSize = outSize;
        renderer.draw(stmatrix, drawable, drawable.texture);

        GLES20.glUseProgram(0);
    }
}
