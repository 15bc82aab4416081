/*
 * Uses the live preview SurfaceTexture as a background texture for an outer shader pass. setup
 * builds matrix from the preview's view aspect, alpha and the background transform.
 * bindTexture(true) latches the newest frame, then combines the SurfaceTexture transform, the
 * preview's extraTransform and matrix into texMatrix before binding the drawer's texture.
 * getMatrix returns texMatrix, so it reflects the most recent bind. source, texMatrix, matrix and
 * background must be set before use.
 */
package app.background.render;

import android.opengl.Matrix;

import graphics.shader.MatrixHelper;

public final class SurfaceTextureBackground extends TransformBackground {
    public PreviewRenderer source;
    public float[] texMatrix;

    @Override
    public final void setup() {
        checkGlThread();
        Matrix.setIdentityM(matrix, 0);

        // Float division of the preview view size; for example, 1080x1920 gives 0.5625 for the
        // crop matrix.
        float aspect = 1.0f * source.viewWidth / source.viewHeight;
        float[] transform = background.getTransform();
        float[] cropped = MatrixHelper.computeCropMatrix(aspect, alpha, matrix);
        System.arraycopy(cropped, 0, matrix, 0, cropped.length);
        if (transform != null)
            Matrix.multiplyMM(matrix, 0, matrix.clone(), 0, transform, 0);
    }

    @Override
    public final void draw(boolean flip) { }

    @Override
    public final void release() {
        // Only the reference to the preview is dropped; the texture belongs to the preview's
        // drawer and is not released here.
        source = null;
    }

    @Override
    public final void bindTexture(boolean bind) {
        // bindTexture(false) does nothing here; only a bind call updates the frame and texMatrix.
        if (bind && source.surfaceTexture != null) {
            // Without a drawer texture, the frame is not latched and texMatrix keeps its previous
            // value.
            if (source.drawer == null || source.drawer.texture == null) return;
            // updateTexImage latches the most recent frame into the external texture and must run
            // on the thread that owns its GL context.
            source.surfaceTexture.updateTexImage();
            source.surfaceTexture.getTransformMatrix(texMatrix);

            if (source.extraTransform != null)
                Matrix.multiplyMM(texMatrix, 0, texMatrix.clone(), 0, source.extraTransform, 0);
            // The final order is SurfaceTexture transform, then extraTransform, then matrix, each
            // multiplied on the right; the clones avoid multiplyMM overlapping its input.
            Matrix.multiplyMM(texMatrix, 0, texMatrix.clone(), 0, matrix, 0);

            source.drawer.texture.bind();
        }
    }

    @Override
    public final float[] getMatrix() {
        return texMatrix;
    }

    @Override
    public final void setMode(String mode) { }
}
