/*
 * A two-input GL transition filter. The constructor prepends a fixed prelude to caller-supplied
 * GLSL, which must define transition(vec2). The prelude declares the two samplers, progress and
 * ratio, getFromColor/getToColor helpers, and a main that calls transition(vTextureCoord). After
 * linking, onProgramCreated looks up every uniform location, including one per extra uniform name.
 * onPreDraw then uploads the texture units, progress and ratio, and lets each texture bank asset
 * set its own uniform. Callers set the unit and float fields before each draw.
 */
package app.editor4;

import android.opengl.GLES20;

import app.transition.TransitionConfig;

import filter.Filter;

import gl.GlUtil;

public final class TransitionShader extends Filter {

    public final TransitionConfig textureBank;
    public final String tag;
    /**
     * Holds a GL_TEXTUREn enum value, not an index; onPreDraw subtracts GL_TEXTURE0 to get the
     * sampler unit, so GL_TEXTURE1 becomes 1. texture2Unit works the same way.
     */
    public int textureUnit;
    public int textureHandle;
    public int texture2Unit;
    public int texture2Handle;
    public int progressHandle;
    public float progress;
    public int ratioHandle;
    public float ratio;
    public final String shaderSource;
    public final String[] extraUniforms;
    public int[] samplerHandles;

    public TransitionShader(String transitionSource, String[] uniforms, String tag, TransitionConfig assetBank) {
        this.shaderSource = "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D u_InputTexture;\nuniform sampler2D u_InputTexture2;\nuniform float progress;\nuniform float ratio;\nvec4 transition (vec2 p);\nvoid main() {\n  gl_FragColor = transition(vTextureCoord);\n}\nvec4 getFromColor(vec2 coordinate) {\n  return texture2D(u_InputTexture, coordinate);\n}\nvec4 getToColor(vec2 coordinate) {\n  return texture2D(u_InputTexture2, coordinate);\n}\n"
                .concat(transitionSource);
        this.textureBank = assetBank;
        this.tag = tag;
        this.extraUniforms = uniforms;
    }

    @Override
    public final String getFragmentShader() {
        return this.shaderSource;
    }

    @Override
    public final void onProgramCreated(int programId) {
        super.onProgramCreated(programId);
        this.textureHandle = GLES20.glGetUniformLocation(programId, "u_InputTexture");
        GlUtil.checkLocation(this.textureHandle, "u_InputTexture");
        this.texture2Handle = GLES20.glGetUniformLocation(programId, "u_InputTexture2");
        GlUtil.checkLocation(this.texture2Handle, "u_InputTexture2");
        this.progressHandle = GLES20.glGetUniformLocation(programId, "progress");
        GlUtil.checkLocation(this.progressHandle, "progress");
        this.ratioHandle = GLES20.glGetUniformLocation(programId, "ratio");
        GlUtil.checkLocation(this.ratioHandle, "ratio");
        if (this.extraUniforms == null) return;
        // There is one handle per extra uniform name, in the same order, so handle i is paired
        // with textureBank.assets[i] in onPreDraw.
        this.samplerHandles = new int[this.extraUniforms.length];
        for (int i = 0; i < this.extraUniforms.length; i++) {
            this.samplerHandles[i] = GLES20.glGetUniformLocation(programId, this.extraUniforms[i]);
            GlUtil.checkLocation(this.samplerHandles[i], this.extraUniforms[i]);
        }
    }

    @Override
    public final void onPreDraw(float[] unused) {
        GLES20.glUniform1i(this.textureHandle, this.textureUnit - GLES20.GL_TEXTURE0);
        GlUtil.checkGlError("glUniform1i");
        GLES20.glUniform1i(this.texture2Handle, this.texture2Unit - GLES20.GL_TEXTURE0);
        GlUtil.checkGlError("glUniform1i");
        GLES20.glUniform1f(this.progressHandle, this.progress);
        GlUtil.checkGlError("glUniform1f");
        GLES20.glUniform1f(this.ratioHandle, this.ratio);
        GlUtil.checkGlError("glUniform1f");
        // Without extra uniforms there are no handles and the bank is never read. Otherwise assets
        // needs at least as many entries as extraUniforms.
        if (this.samplerHandles == null) return;
        for (int i = 0; i < this.samplerHandles.length; i++) {
            int handle = this.samplerHandles[i];
            this.textureBank.assets[i].setUniform(handle);
            // The tag and loop index label any GL error, so the failing asset uniform can be
            // identified.
            GlUtil.checkGlError(this.tag + " glUniform " + i);
        }
    }
}
