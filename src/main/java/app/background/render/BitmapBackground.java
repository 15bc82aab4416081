/*
 * Draws a still image, or a bitmap rendered from text, as a background texture that an outer
 * shader pass samples. setup must run on the GL thread. It creates the texture once and picks the
 * bitmap: from the cache when the background type is IMAGE_BITMAP, otherwise rendered from the
 * background info at the size of bounds. It uploads the bitmap with the background's mode, then
 * rebuilds matrix from the bitmap aspect, alpha and the background transform. draw does nothing;
 * callers use bindTexture and getMatrix instead.
 */
package app.background.render;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.Matrix;

import cache.BitmapCache;

import com.media.lib.glsurface.BackgroundT;

import gltexture.GlTexture;

import gl.GlUtil;

import graphics.shader.GlHelper;
import graphics.shader.MatrixHelper;

import java.util.Arrays;

import app.bitmaps.TextBitmapRenderer;

public final class BitmapBackground extends TransformBackground {
    /**
     * Size of the text bitmap for non-image backgrounds; the default 1x1 yields a one-pixel bitmap
     * unless bounds is set before setup.
     */
    public final Rect bounds = new Rect(0, 0, 1, 1);
    public GlTexture texture;
    public float aspect = 1;

    public BitmapBackground() {
        super();
        matrix = GlUtil.IDENTITY_MATRIX.clone();
    }

    @Override
    public final void setup() {
        checkGlThread();
        if (background == null) return;

        // The texture is created only on the first setup; later setups reuse it and re-upload the
        // new bitmap.
        if (texture == null) {
            texture = new GlTexture(GLES20.GL_TEXTURE0, GLES20.GL_TEXTURE_2D, GlHelper.createTexture());
        }

        Bitmap bitmap;
        if (background.getType() == BackgroundT.IMAGE_BITMAP) {
            bitmap = BitmapCache.getInstance().getBitmap(background.getInfo());
        } else {
            bitmap = TextBitmapRenderer.renderText(bounds.width(), bounds.height(), background.getInfo());
        }

        texture.bind();
        GlHelper.uploadTexture(bitmap, background.getMode(), false);
        texture.unbind();

        // The 1.0f forces float division; for example, a 1920x1080 bitmap gives 1.777..., which
        // feeds the crop matrix below.
        aspect = 1.0f * bitmap.getWidth() / bitmap.getHeight();

        // Translating by 1 and then scaling y by -1 maps texture y to 1 - y, so y 0 becomes 1 and
        // y 1 becomes 0, flipping the image vertically.
        Matrix.setIdentityM(matrix, 0);
        Matrix.translateM(matrix, 0, 0, 1, 0);
        Matrix.scaleM(matrix, 0, 1, -1, 1);
        float[] transform = background.getTransform();
        // The result is copied into the existing array rather than replacing it, so a reference
        // obtained earlier from getMatrix stays current.
        float[] cropped = MatrixHelper.computeCropMatrix(aspect, alpha, matrix);
        System.arraycopy(cropped, 0, matrix, 0, cropped.length);
        // The transform is applied on the right of the crop matrix; the clone keeps multiplyMM's
        // result from overlapping its left input.
        if (transform != null)
            Matrix.multiplyMM(matrix, 0, matrix.clone(), 0, transform, 0);
    }

    @Override
    public final void draw(boolean flip) { }

    @Override
    public final void release() {
        if (texture != null) {
            texture.release();
            texture = null;
        }
    }

    @Override
    public final void bindTexture(boolean bind) {
        if (texture != null) {
            if (bind) texture.bind();
            else texture.unbind();
        }
    }

    @Override
    public final float[] getMatrix() {
        return matrix;
    }

    @Override
    public final void setMode(String mode) {
        if (background != null) {
            // Repeating modes start zoomed out so the tiling is visible
            if (!"clamp".equals(mode) && Arrays.equals(GlUtil.IDENTITY_MATRIX, background.getTransform())) {
                // Scaling both the stored transform and the live matrix by 2 in x and y makes the
                // change visible without another setup; identity becomes diag(2, 2, 1, 1).
                Matrix.scaleM(background.getTransform(), 0, 2, 2, 1);
                Matrix.scaleM(matrix, 0, 2, 2, 1);
            }
            background.setMode(mode);
        }
    }
}
