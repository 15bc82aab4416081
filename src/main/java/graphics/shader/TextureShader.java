/*
 * A GLES 2.0 program for textured quads. The vertex stage multiplies aPosition by uMVPMatrix and
 * passes aTextureCoord through uTexMatrix, and the fragment stage samples inputImageTexture.
 * onDraw uploads both matrices and enables the position and coordinate attributes, and onPostDraw
 * disables them again, so the two calls must be paired around each draw. Positions come from the
 * drawable, while texture coordinates always come from this shader's fixed buffer.
 */
package graphics.shader;

import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.FloatBuffer;
import java.util.Arrays;

import drawing.Drawable2;
import gl.GlUtil;
import program.ReleasableResource;
import program.ShaderVariable;
import util.AnimationFactory;

/**
 * A shader program that binds a texture and its coordinates. Optionally, texture transform is
 * supported.
 */
public final class TextureShader extends ReleasableResource {

    /**
     * Starts as identity and is uploaded as uTexMatrix on every onDraw, so writing into it changes
     * how later draws sample.
     */
    public final float[] textureMatrix;

    /**
     * Either location may be null, and onDraw and onPostDraw then skip that uniform or attribute.
     */
    @Nullable
    public final ShaderVariable textureMatrixLocation;
    @Nullable
    public final ShaderVariable textureCoordLocation;
    public final FloatBuffer textureCoordBuffer;
    public final ShaderVariable positionLocation;
    public final ShaderVariable mvpMatrixLocation;

    public TextureShader() {
        super(ReleasableResource.Companion.createProgram(VERTEX_SHADER, FRAGMENT_SHADER), true);
        this.mvpMatrixLocation = uniform(U_MVP_MATRIX);
        this.positionLocation = attribute(ATTR_POSITION);
        this.textureCoordLocation = attribute(ATTR_TEXCOORD);
        this.textureMatrixLocation = uniform(U_TEXMAT);
        // Cloned so that edits to this matrix never change the shared identity array.
        this.textureMatrix = GlUtil.IDENTITY_MATRIX.clone();
        // Initialize coordinate buffer with default texture coordinates.
        this.textureCoordBuffer = AnimationFactory.createFloatBuffer(
                Arrays.copyOf(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f}, 8));
    }


    @Override
    public final void onPostDraw(@NonNull Drawable2 drawable) {
        // Disable vertex attribute.
        GLES20.glDisableVertexAttribArray(positionLocation.location);
        if (textureCoordLocation != null) {
            GLES20.glDisableVertexAttribArray(textureCoordLocation.location);
        }
        GlUtil.checkGlError("onPostDraw end");
    }

    @Override
    public final void onDraw(@NonNull Drawable2 drawable, float[] modelViewProjectionMatrix) {
        super.onDraw(drawable, modelViewProjectionMatrix);

        GLES20.glUniformMatrix4fv(mvpMatrixLocation.location, 1, false, modelViewProjectionMatrix, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");
        if (textureMatrixLocation != null) {
            GLES20.glUniformMatrix4fv(textureMatrixLocation.location, 1, false, textureMatrix, 0);
            GlUtil.checkGlError("glUniformMatrix4fv");
        }
        // Pass the vertex attributes
        GLES20.glEnableVertexAttribArray(positionLocation.location);
        GlUtil.checkGlError("glEnableVertexAttribArray");

        // vertexStride is multiplied by 4 bytes per float, so it counts floats per vertex, and
        // only the first two are read as x and y.
        GLES20.glVertexAttribPointer(positionLocation.location, 2, GLES20.GL_FLOAT,
                false, drawable.vertexStride * 4, drawable.vertexBuffer());
        GlUtil.checkGlError("glVertexAttribPointer");

        if (textureCoordLocation != null) {
            GLES20.glEnableVertexAttribArray(textureCoordLocation.location);
            GlUtil.checkGlError("glEnableVertexAttribArray");
            // The coordinate buffer is packed two floats apart but uses the drawable's stride, so
            // the coordinates line up when vertexStride is 2.
            GLES20.glVertexAttribPointer(textureCoordLocation.location, 2, GLES20.GL_FLOAT,
                    false, drawable.vertexStride * 4, textureCoordBuffer);
            GlUtil.checkGlError("glVertexAttribPointer");
        }
    }

    @NonNull
    private static final String U_MVP_MATRIX = "uMVPMatrix";
    private static final String U_TEXMAT = "uTexMatrix";
    private static final String ATTR_POSITION = "aPosition";
    private static final String ATTR_TEXCOORD = "aTextureCoord";
    private static final String VARY_TEXCOORD = "vTextureCoord";

    /**
     * The attributes are vec4 but receive only two components, so GL fills z with 0 and w with 1,
     * which lets translations in uTexMatrix take effect.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 " + U_MVP_MATRIX + ";\n"
                    + "uniform mat4 " + U_TEXMAT + ";\n"
                    + "attribute vec4 " + ATTR_POSITION + ";\n"
                    + "attribute vec4 " + ATTR_TEXCOORD + ";\n"
                    + "varying vec2 " + VARY_TEXCOORD + ";\n"
                    + "void main() {\n"
                    + "    gl_Position = " + U_MVP_MATRIX + " * " + ATTR_POSITION + ";\n"
                    + "    " + VARY_TEXCOORD + " = (" + U_TEXMAT + " * " + ATTR_TEXCOORD + ").xy;\n"
                    + "}\n";

    /**
     * inputImageTexture is never assigned in this class, so the sampler keeps its default unit 0
     * and the texture must be bound on that unit.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying vec2 " + VARY_TEXCOORD + ";\n"
                    + "uniform sampler2D inputImageTexture;\n"
                    + "void main()\n"
                    + "{\n"
                    + "   gl_FragColor = texture2D(inputImageTexture, " + VARY_TEXCOORD + ");\n"
                    + "}";

}
