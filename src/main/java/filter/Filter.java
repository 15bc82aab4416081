package filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import drawing.Drawable2;
import gl.GlUtil;
import program.DrawUnit;
import program.ReleasableResource;

/**
 * One GL pass over a texture. The program is linked by whoever runs the pass (EffectRenderer,
 * a background renderer) and handed in with setSize / setProgram / setProgramHandle; draw() then
 * sets the matrices and attributes, lets the subclass set its uniforms (onPreDraw) and draws the
 * quad. The default pass copies an external (OES) texture.
 */
public class Filter implements EffectItem {

    public static final String EXTERNAL_EXTENSION = "#extension GL_OES_EGL_image_external : require";

    public int programHandle = -1;
    public boolean ownsProgram;
    /** Whether the linked program samples a 2D texture instead of an external one. */
    public boolean texture2dInput;
    public int width;
    public int height;
    public int mvpMatrixHandle = -1;
    public int texMatrixHandle = -1;
    public int positionHandle = -1;
    public int textureCoordHandle = -1;

    public String getVertexShader() {
        return DrawUnit.VERTEX_SHADER;
    }

    public final String getVertexSource() {
        return getVertexShader();
    }

    public String getFragmentShader() {
        return DrawUnit.EXTERNAL_FRAGMENT_SHADER;
    }

    /** Receives the linked program of this pass. */
    public void setSize(int program) {
        setProgramHandle(program);
    }

    public final void setProgram(int program) {
        setSize(program);
    }

    public final void setProgramHandle(int program) {
        this.programHandle = program;
        onProgramCreated(program);
    }

    public void onProgramCreated(int programId) {
        mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        texMatrixHandle = GLES20.glGetUniformLocation(programId, "uTexMatrix");
        positionHandle = GLES20.glGetAttribLocation(programId, "aPosition");
        textureCoordHandle = GLES20.glGetAttribLocation(programId, "aTextureCoord");
    }

    /** The size in pixels of the texture this pass reads. */
    public void setFrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Sets the subclass's own uniforms; the program is in use. */
    public void onPreDraw(float[] texMatrix) {
    }

    /**
     * Links this pass's program for the given input kind when it has none yet (or was linked for
     * the other kind); the program then belongs to this pass.
     */
    public final void ensureProgram(boolean texture2d) {
        if (programHandle != -1 && texture2d == texture2dInput) {
            return;
        }
        onDestroy();
        String fragment = getFragmentShader();
        String vertex = getVertexShader();
        if (texture2d) {
            fragment = toTexture2D(fragment);
            vertex = toTexture2D(vertex);
        }
        int program = ReleasableResource.ProgramLinker.link(vertex, fragment);
        texture2dInput = texture2d;
        ownsProgram = true;
        setProgramHandle(program);
    }

    /** Rewrites a shader that samples an external texture to sample a 2D texture. */
    public static String toTexture2D(String source) {
        return source.replace(EXTERNAL_EXTENSION, "").replace("samplerExternalOES", "sampler2D");
    }

    public void draw(float[] texMatrix, Drawable2 drawable, float[] mvpMatrix) {
        GLES20.glUseProgram(programHandle);
        if (mvpMatrixHandle >= 0) {
            GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
        }
        if (texMatrixHandle >= 0) {
            GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, texMatrix, 0);
        }
        if (positionHandle >= 0) {
            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glVertexAttribPointer(positionHandle, Drawable2.COORDS_PER_VERTEX, GLES20.GL_FLOAT,
                    false, drawable.vertexStride * 4, drawable.vertexBuffer());
        }
        if (textureCoordHandle >= 0) {
            FloatBuffer coords = DrawUnit.TEXTURE_COORDS;
            coords.position(0);
            GLES20.glEnableVertexAttribArray(textureCoordHandle);
            GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 8, coords);
        }
        onPreDraw(texMatrix);
        drawable.draw();
        if (positionHandle >= 0) {
            GLES20.glDisableVertexAttribArray(positionHandle);
        }
        if (textureCoordHandle >= 0) {
            GLES20.glDisableVertexAttribArray(textureCoordHandle);
        }
        GlUtil.checkGlError("Filter.draw");
    }

    public void onDestroy() {
        if (ownsProgram && programHandle > 0) {
            GLES20.glDeleteProgram(programHandle);
        }
        ownsProgram = false;
        programHandle = -1;
    }
}
