package drawing;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

import util.AnimationFactory;

/**
 * A GL quad in normalized device coordinates (top +1, bottom -1). The four corners are kept in a
 * vertex buffer in triangle-strip order (left-bottom, right-bottom, left-top, right-top), which
 * matches the fixed texture coordinates of the programs. The model matrix starts as identity; the
 * names matrix, vertices, texture and opacity all refer to that one array.
 */
public class Drawable2 {

    public static final int COORDS_PER_VERTEX = 2;

    public final float[] matrix = new float[16];
    public final float[] vertices = matrix;
    public final float[] texture = matrix;
    public final float[] opacity = matrix;
    public int textureId;
    public final int vertexStride = COORDS_PER_VERTEX;
    private final float[] coords = new float[8];
    private final FloatBuffer buffer;

    public Drawable2() {
        Matrix.setIdentityM(matrix, 0);
        buffer = AnimationFactory.createFloatBuffer(coords);
        setRect(new RectF(-1f, 1f, 1f, -1f));
    }

    public void setRect(RectF rect) {
        // coords is the lock that getBounds also takes, so a reader never sees a half-written set
        // of corners.
        synchronized (coords) {
            coords[0] = rect.left;
            coords[1] = rect.bottom;
            coords[2] = rect.right;
            coords[3] = rect.bottom;
            coords[4] = rect.left;
            coords[5] = rect.top;
            coords[6] = rect.right;
            coords[7] = rect.top;
            // put moves the position to 8; rewinding to 0 lets GL read from the first vertex.
            buffer.clear();
            buffer.put(coords);
            buffer.position(0);
        }
    }

    public void setBounds(RectF rect) {
        setRect(rect);
    }

    public void setCropRect(RectF rect) {
        setRect(rect);
    }

    public void getBounds(RectF out) {
        synchronized (coords) {
            // The corners are read back from the strip order: left-bottom x, left-top y,
            // right-bottom x, left-bottom y.
            out.set(coords[0], coords[5], coords[2], coords[1]);
        }
    }

    public void copyVisibleBounds(RectF out) {
        getBounds(out);
    }

    public FloatBuffer vertexBuffer() {
        // Rewinds every time, because a read of the buffer may have moved its position.
        buffer.position(0);
        return buffer;
    }

    /**
     * Draws the quad with the program that is in use; its attributes must already point at this
     * quad's buffer.
     */
    public void draw() {
        // 8 floats at 2 per vertex give 4 vertices, the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, coords.length / COORDS_PER_VERTEX);
    }
}
