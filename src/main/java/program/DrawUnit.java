/*
 * GL program that draws a texture onto the drawable's quad: onDraw binds the texture, uploads the
 * MVP and texture matrices and points the attributes at the drawable's vertices and a fixed
 * texture-coordinate buffer, and onPostDraw undoes all of that. ReleasableResource.draw runs the
 * two around the draw call. Null shader arguments fall back to the built-in pair.
 */
package program;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import drawing.Drawable2;
import gl.GlUtil;
import gltexture.GlTexture;
import util.AnimationFactory;

/**
 * One textured-quad pass: draws its texture through the texture matrix (matrix, also named
 * texMatrix until one of them is replaced) onto a quad. Without a fragment shader it samples an
 * external (OES) texture, as the camera/surface preview needs.
 */
public class DrawUnit extends ReleasableResource {

    public static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "uniform mat4 uTexMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "    gl_Position = uMVPMatrix * aPosition;\n"
                    + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
                    + "}\n";

    public static final String EXTERNAL_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";

    /**
     * Four (s, t) pairs of two floats each, hence the 8-byte stride in onDraw; they span the whole
     * texture from 0 to 1.
     */
    public static final FloatBuffer TEXTURE_COORDS =
            AnimationFactory.createFloatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    /**
     * Array clone gives this pass its own copy, so writing to it leaves the shared identity
     * constant untouched.
     */
    public final float[] texMatrix = GlUtil.IDENTITY_MATRIX.clone();
    /**
     * The same array as texMatrix until reassigned, so writes to either show in both; onDraw
     * uploads this one.
     */
    public float[] matrix = texMatrix;
    public GlTexture texture;
    public final int flags;
    private final int mvpLocation;
    private final int texMatrixLocation;
    private final int positionLocation;
    private final int texCoordLocation;

    public DrawUnit(String fragmentShader) {
        this(0, null, fragmentShader);
    }

    public DrawUnit(int flags, String vertexShader, String fragmentShader) {
        // The program is linked inside the super call, so the locations below can be looked up at
        // once; true lets release delete it.
        super(Companion.createProgram(vertexShader != null ? vertexShader : VERTEX_SHADER,
                fragmentShader != null ? fragmentShader : EXTERNAL_FRAGMENT_SHADER), true);
        this.flags = flags;
        mvpLocation = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        texMatrixLocation = GLES20.glGetUniformLocation(programHandle, "uTexMatrix");
        positionLocation = GLES20.glGetAttribLocation(programHandle, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
    }

    @Override
    public void onDraw(Drawable2 drawable, float[] modelViewProjectionMatrix) {
        super.onDraw(drawable, modelViewProjectionMatrix);
        if (texture != null) {
            texture.bind();
        }
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, modelViewProjectionMatrix, 0);
        // A custom vertex shader may lack uTexMatrix or aTextureCoord; the location is then -1 and
        // that upload is skipped.
        if (texMatrixLocation >= 0) {
            GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, matrix, 0);
        }
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, Drawable2.COORDS_PER_VERTEX, GLES20.GL_FLOAT,
                false, drawable.vertexStride * 4, drawable.vertexBuffer());
        if (texCoordLocation >= 0) {
            GLES20.glEnableVertexAttribArray(texCoordLocation);
            GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, TEXTURE_COORDS);
        }
        GlUtil.checkGlError("DrawUnit.onDraw");
    }

    @Override
    public void onPostDraw(Drawable2 drawable) {
        GLES20.glDisableVertexAttribArray(positionLocation);
        if (texCoordLocation >= 0) {
            GLES20.glDisableVertexAttribArray(texCoordLocation);
        }
        if (texture != null) {
            texture.unbind();
        }
        GLES20.glUseProgram(0);
    }
}
