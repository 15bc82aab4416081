/*
 * Blurs its input by rendering it into a pyramid of ever smaller textures and back up again. The
 * draw method first renders the source into level 0 with the inherited shader, then copies it down
 * through the active levels and back up with linear filtering, and finally draws level 0 to the
 * output framebuffer. The setStrength method picks the number of levels and, above 0.5, a scale
 * that shrinks every level; it marks the textures for a rebuild through dirty. The setSize method
 * must run before draw, because it creates the framebuffer wrapper and the copy shader.
 */
package filter;

import android.opengl.GLES20;

import com.google.android.gms.internal.ads.rc1;

import drawing.Drawable2;
import gl.GlUtil;
import graphics.shader.GlHelper;
import graphics.shader.TextureShader;
import math.Interpolation;
import text.StringFormat;

public final class BlurFilter extends Filter {
    /**
     * The setStrength method maps strengths up to 0.5 onto this count, so 0.5 gives all 12 levels.
     */
    public static final int levelCount = 12;
    /**
     * The quad is static, so every instance shares it for the pyramid passes.
     */
    public static final Drawable2 quadDrawer = new Drawable2();
    public int activeLevels = 1;
    public boolean dirty;
    public boolean externalTexture;
    public rc1 framebuffer;
    public PyramidLevel[] levels;
    /**
     * This is the base edge length from which each level's size is divided down.
     */
    public final int maxSize;
    public int outputFramebuffer;
    public Size outputSize;
    public TextureShader program;
    public boolean ready;
    public boolean rendered;
    public float scale;

    public BlurFilter() {
        this.maxSize = 720;
        this.scale = 1.0f;
        this.externalTexture = true;
        this.outputFramebuffer = 0;
    }

    /**
     * Binds the framebuffer wrapper, then makes the given texture its colour target. It throws
     * with the status code unless the status equals 36053, so a level that cannot be rendered into
     * fails at once.
     */
    public static void attachTexture(rc1 framebuffer, int i) {
        framebuffer.a();
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, i, 0);
        int glCheckFramebufferStatus = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (glCheckFramebufferStatus != 36053) {
            throw new RuntimeException(StringFormat.concat(glCheckFramebufferStatus, "Invalid framebuffer generation. Error:"));
        }
    }

    @Override
    public final String getFragmentShader() {
        // The first pass samples either an external OES texture or a regular 2D texture, depending
        // on this flag.
        if (this.externalTexture) {
            return "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\nvoid main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n";
        }
        return "precision mediump float;\nvarying highp vec2 vTextureCoord;\nuniform sampler2D sTexture;\nvoid main() {\ngl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n";
    }

    @Override
    public final void draw(float[] matrix, Drawable2 drawable, float[] outputMatrix) {
        // With no active levels there is no blur, so the source is drawn straight to the output.
        if (this.activeLevels == 0) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.outputFramebuffer);
            super.draw(matrix, drawable, outputMatrix);
            return;
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Textures are rebuilt when they are absent or when a scale change has made their sizes
        // stale. The 2D binding in place beforehand is restored afterwards.
        if (this.levels == null || this.dirty) {
            releaseLevels();
            this.levels = new PyramidLevel[12];
            int[] textures = new int[12];
            GLES20.glGenTextures(12, textures, 0);
            int defaultIndex = GlHelper.DEFAULT_INDEX;
            int[] binding = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_TEXTURE_BINDING_2D, binding, 0);
            int previousTexture = binding[0];
            for (int level = 0; level < 12; level++) {
                float fullSize = (float) this.maxSize;
                float scaleFactor = this.scale;
                // Levels are square. For example, with scale 1 level 0 is 720/2 = 360 and level 11
                // is 720/13 = 55; with scale 2 level 0 is 180.
                int width = (int) (fullSize / (((float) (level + 2)) * scaleFactor));
                // A large scale could make the integer size 0, which is not a valid texture size,
                // so it is clamped to 1.
                if (width < 1) {
                    width = 1;
                }
                int height = (int) (fullSize / (((float) (level + 2)) * scaleFactor));
                if (height < 1) {
                    height = 1;
                }
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[level]);
                // Passing null allocates storage without uploading pixels; the passes below fill
                // it.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                PyramidLevel pyramidLevel = new PyramidLevel();
                pyramidLevel.texture = textures[level];
                pyramidLevel.size = new Size(width, height);
                this.levels[level] = pyramidLevel;
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, previousTexture);
            this.dirty = false;
            // New textures hold no image, so the next block must render even if an earlier frame
            // did.
            this.rendered = false;
        }
        // When the pyramid already holds the current blur, the passes are skipped and level 0 is
        // reused.
        if (!this.ready || !this.rendered) {
            this.framebuffer.a();
            attachTexture(this.framebuffer, this.levels[0].texture);
            Size firstSize = this.levels[0].size;
            GLES20.glViewport(0, 0, firstSize.width, firstSize.height);
            // This pass renders the source into level 0 with the identity matrix, because the
            // caller's matrices apply only to the final output draw.
            super.draw(matrix, quadDrawer, GlUtil.IDENTITY_MATRIX);
            GLES20.glUseProgram(this.program.programHandle);
            // The copy program is set up once here; each loop pass below only binds a texture and
            // redraws the quad.
            this.program.onDraw(quadDrawer, quadDrawer.matrix);
            // Downsample through the pyramid levels
            for (int i = 1; i < this.activeLevels; i++) {
                PyramidLevel target = this.levels[i];
                attachTexture(this.framebuffer, target.texture);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.levels[i - 1].texture);
                Size targetSize = target.size;
                GLES20.glViewport(0, 0, targetSize.width, targetSize.height);
                quadDrawer.draw();
            }
            // Upsample back to the first level
            for (int i = this.activeLevels - 1; i > 0; i--) {
                PyramidLevel target = this.levels[i - 1];
                attachTexture(this.framebuffer, target.texture);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.levels[i].texture);
                Size targetSize = target.size;
                GLES20.glViewport(0, 0, targetSize.width, targetSize.height);
                quadDrawer.draw();
            }
        }
        // This call is paired with the onDraw above, but it also runs when the passes were
        // skipped.
        this.program.onPostDraw(quadDrawer);
        Size output = this.outputSize;
        GLES20.glViewport(0, 0, output.width, output.height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.outputFramebuffer);
        StringBuilder sb = new StringBuilder(19);
        sb.append("bind FB ");
        sb.append(this.outputFramebuffer);
        GlUtil.checkGlError(sb.toString());
        // The final pass samples level 0 with the caller's drawable and matrix into the output
        // framebuffer.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.levels[0].texture);
        this.program.draw(drawable, outputMatrix);
        GLES20.glUseProgram(0);
        this.rendered = true;
    }

    @Override
    public final void setSize(int i) {
        super.setSize(i);
        if (this.framebuffer == null) {
            this.framebuffer = new rc1();
        }
        if (this.program == null) {
            this.program = new TextureShader();
        }
    }

    /**
     * Deletes every level texture but keeps the array. Callers either replace the array, as draw
     * does, or null it, as onDestroy does.
     */
    public final void releaseLevels() {
        if (this.levels != null) {
            int[] textures = new int[12];
            int i = 0;
            while (true) {
                PyramidLevel[] levelArray = this.levels;
                if (i >= levelArray.length) {
                    break;
                }
                textures[i] = levelArray[i].texture;
                i++;
            }
            GLES20.glDeleteTextures(12, textures, 0);
        }
    }

    /**
     * Up to 0.5, strength maps linearly to levels: 0.25 gives int(24 × 0.25) = 6. The scale is
     * reset to 1, and the textures are marked dirty only if the scale actually changed. Above 0.5
     * all 12 levels are used, and the scale comes from Interpolation.remap, floored at 0.6. Every
     * path clears rendered, so the next draw recomputes the blur.
     */
    public final void setStrength(float f) {
        this.rendered = false;
        if (f <= 0.5f) {
            int i = (int) (((float) (this.levelCount * 2)) * f);
            this.activeLevels = i;
            if (i > 12) {
                this.activeLevels = 12;
            }
            if (this.scale != 1.0f) {
                this.scale = 1.0f;
                this.dirty = true;
                return;
            }
            return;
        }
        this.activeLevels = 12;
        float value = Interpolation.remap(f, 0.5f, 4.0f, 1.0f);
        this.scale = value;
        if (value <= 0.6f) {
            value = 0.6f;
        }
        this.scale = value;
        this.dirty = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        TextureShader textureShader = this.program;
        if (textureShader != null) {
            textureShader.release();
            this.program = null;
        }
        rc1 framebuffer = this.framebuffer;
        if (framebuffer != null) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer.o}, 0);
            this.framebuffer = null;
        }
        releaseLevels();
        this.levels = null;
    }

    /**
     * Pairs a level's texture name with its size for the viewport calls.
     */
    public static final class PyramidLevel {
        public int texture;
        public Size size;
    }
}
