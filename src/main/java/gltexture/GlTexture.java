package gltexture;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * A GL texture name with the unit and target it is bound on. A unit below GL_TEXTURE0 is read as
 * an index (0 means GL_TEXTURE0).
 */
public class GlTexture {

    public final int unit;
    public final int target;
    public final int id;
    public final int textureId;

    /** A new external (OES) texture on unit 0, as a SurfaceTexture needs. */
    public GlTexture() {
        this(GLES20.GL_TEXTURE0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, (Integer) null);
    }

    /** A new 2D texture on the given unit. */
    public GlTexture(int unit) {
        this(unit, GLES20.GL_TEXTURE_2D, (Integer) null);
    }

    /** A new empty RGBA 2D texture of the given size, usable as a framebuffer attachment. */
    public GlTexture(int unit, int width, int height, int format) {
        this(unit, GLES20.GL_TEXTURE_2D, (Integer) null);
        int glFormat = format == 0 ? GLES20.GL_RGBA : format;
        bind();
        GLES20.glTexImage2D(target, 0, glFormat, width, height, 0, glFormat, GLES20.GL_UNSIGNED_BYTE, null);
        unbind();
    }

    /** Wraps the texture id when given, and creates a texture of the target otherwise. */
    public GlTexture(int unit, int target, Integer id) {
        this.unit = unit < GLES20.GL_TEXTURE0 ? GLES20.GL_TEXTURE0 + unit : unit;
        this.target = target;
        int name;
        if (id != null) {
            name = id;
        } else {
            int[] names = new int[1];
            GLES20.glGenTextures(1, names, 0);
            name = names[0];
            GLES20.glActiveTexture(this.unit);
            GLES20.glBindTexture(target, name);
            GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindTexture(target, 0);
        }
        this.id = name;
        this.textureId = name;
    }

    public void bind() {
        GLES20.glActiveTexture(unit);
        GLES20.glBindTexture(target, id);
    }

    public void unbind() {
        GLES20.glBindTexture(target, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    /** The same as bind(), for callers that draw into this texture's frame between begin and end. */
    public void begin() {
        bind();
    }

    public void end() {
        unbind();
    }

    public void release() {
        GLES20.glDeleteTextures(1, new int[]{id}, 0);
    }
}
