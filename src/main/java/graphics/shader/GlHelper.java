/*
 * Static GL helpers for textures and readback. They size a bitmap to a limit, set sampling and
 * wrap state, upload a bitmap, generate a texture name, and read the framebuffer back into a
 * bitmap with its rows flipped. They also build a rotation matrix that accounts for aspect ratio.
 * Upload and readback act on whatever context, framebuffer and GL_TEXTURE_2D binding are current.
 * Callers must therefore create and bind the texture first and call these methods on the GL
 * thread.
 */
package graphics.shader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import drawing.Drawable2;
import filter.Size;
import gl.GlUtil;

public final class GlHelper {

    public static final int DEFAULT_INDEX = 0;

    static {
        new Drawable2();
    }

    private static final ByteBuffer RAMP_8BIT = ByteBuffer.wrap(new byte[]{
            0, 32, 8, 40, 2, 34, 10, 42,
            48, 16, 56, 24, 50, 18, 58, 26,
            12, 44, 4, 36, 14, 46, 6, 38,
            60, 28, 52, 20, 62, 30, 54, 22,
            3, 35, 11, 43, 1, 33, 9, 41,
            51, 19, 59, 27, 49, 17, 57, 25,
            15, 47, 7, 39, 13, 45, 5, 37,
            63, 31, 55, 23, 61, 29, 53, 21,
    });

    /**
     * One factor scales both sides so the longer side is at most sizeLimit, and the image is never
     * enlarged; for example, 4000x3000 with a limit of 2048 gives scale 0.512 and 2048x1536.
     * Results are truncated toward zero, and a 0x0 input yields an infinite ratio that clamps to 1
     * and returns 0x0.
     */
    public static int[] scaleToFit(int width, int height, int sizeLimit) {
        int[] result = new int[2];
        final float scale = Math.min(1f, sizeLimit * 1f / Math.max(width, height));
        result[0] = (int) (scale * width);
        result[1] = (int) (scale * height);
        return result;
    }

    public static void uploadTexture(Bitmap bitmap, String wrap, boolean recycleAfterUpload) {
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // The literal is compared with wrap, so a null or unknown value falls through to
        // clamp-to-edge.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                "mirror".equals(wrap) ? GLES20.GL_MIRRORED_REPEAT : "repeat".equals(wrap) ? GLES20.GL_REPEAT : GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                "mirror".equals(wrap) ? GLES20.GL_MIRRORED_REPEAT : "repeat".equals(wrap) ? GLES20.GL_REPEAT : GLES20.GL_CLAMP_TO_EDGE);
        GlUtil.checkGlError("glTexParameter");
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // If the first upload raises a GL error, the bitmap is redrawn into an ARGB_8888 copy and
        // that copy is uploaded. A failure on the second upload is reported with the copy's config
        // and size.
        if (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
            Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(copy);
            canvas.drawBitmap(bitmap, 0, 0, null);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, copy, 0);
            String msg = copy.getConfig() + "." + copy.getWidth() + "x" + copy.getHeight();
            GlUtil.checkGlError(msg);
            if (recycleAfterUpload) {
                copy.recycle(); // releases the copied bitmap immediately
            }
        }
        // The source is recycled whether or not the fallback copy was used, so a caller passing
        // true must not touch the bitmap afterwards.
        if (recycleAfterUpload) {
            bitmap.recycle(); // release the source bitmap
        }
    }

    public static void uploadBitmap(Bitmap bitmap, String wrap, boolean recycleAfterUpload) {
        uploadTexture(bitmap, wrap, recycleAfterUpload);
    }

    /**
     * Only generates a name; the texture is neither bound nor given storage here.
     */
    public static int createTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GlUtil.checkGlError("glGenTextures");
        return textures[0];
    }


    /**
     * Reads the whole area from the framebuffer origin as RGBA bytes. GL returns the bottom row
     * first, so the rows are flipped before the bytes go into a top-down ARGB_8888 bitmap, whose
     * in-memory byte order is RGBA.
     */
    public static Bitmap captureBitmap(Size dimen) {
        // finish rendering before reading pixels
        GLES20.glFinish();

        ByteBuffer buffer = ByteBuffer.allocateDirect(dimen.width * dimen.height * 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, dimen.width, dimen.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        //Flip
        flipVertically(buffer, dimen.width, dimen.height);
        //Create bitmap from pixels
        Bitmap bitmap = Bitmap.createBitmap(dimen.width, dimen.height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        return bitmap;
    }

    public static Bitmap captureCenteredBitmap(Size dim, Size crop) {
        //finish rendering before reading pixels
        GLES20.glFinish();

        // Offsets centre the crop; for example, a 1080x1920 surface with a 1080x1080 crop reads
        // from x 0, y 420. Odd differences round down.
        int x = (dim.width - crop.width) / 2;
        int y = (dim.height - crop.height) / 2;
        ByteBuffer buffer = ByteBuffer.allocateDirect(crop.width * crop.height * 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(x, y, crop.width, crop.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        flipVertically(buffer, crop.width, crop.height);
        Bitmap bitmap = Bitmap.createBitmap(crop.width, crop.height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        return bitmap;
    }

    /**
     * Flips the RGBA rows of the buffer vertically in place and rewinds it.
     */
    public static void flipVertically(ByteBuffer buffer, int width, int height) {
        System.currentTimeMillis();
        // Works on direct buffers too (no backing array): rows are swapped through a duplicate.
        byte[] tempArray = new byte[width * 4];
        byte[] mirrorRow = new byte[width * 4];
        ByteBuffer mirror = buffer.duplicate();
        // Requires position 0 and limit equal to width*height*4, as both callers allocate. Each
        // pass swaps row i with its mirror row, and with an odd height the middle row stays in
        // place.
        for (int i = 0; i < height / 2; i++) {
            buffer.get(tempArray); // copy current line
            // After reading row i the position is (i+1)*rowBytes, so limit minus position is the
            // start of row height-1-i. For example, with height 4, reading row 0 leaves position
            // R, and 4R-R=3R is the start of row 3.
            mirror.position(buffer.limit() - buffer.position());
            mirror.get(mirrorRow);
            // The get advanced the mirror, so it is reset to the same row start before writing.
            mirror.position(buffer.limit() - buffer.position());
            mirror.put(tempArray); // overwrite the mirrored line with the stored one
            // Steps back to the start of row i to write the mirrored row, which leaves the
            // position at row i+1 for the next pass.
            buffer.position(buffer.position() - width * 4);
            buffer.put(mirrorRow);
        }
        buffer.rewind();
        System.currentTimeMillis();
    }

    /**
     * scaleM and rotateM post-multiply, giving scale(1/a)·rotate(-degree)·scale(a). A vector is
     * therefore stretched in x by aspectRatio, rotated about z, and shrunk back, so the rotation
     * stays undistorted on a non-square surface.
     */
    public static float[] createTransform(float degree, float aspectRatio) {
        float[] matrix = GlUtil.IDENTITY_MATRIX.clone();
        Matrix.scaleM(matrix, DEFAULT_INDEX, 1f / aspectRatio, 1f, 1f);
        Matrix.rotateM(matrix, DEFAULT_INDEX, -degree, 0, 0, 1);
        Matrix.scaleM(matrix, DEFAULT_INDEX, aspectRatio, 1f, 1f);
        return matrix;
    }

}
