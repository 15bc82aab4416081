/*
 * Renders a shader transition between two offscreen frames held in fromSlot and toSlot. On each
 * frame, getTexture copies pendingProgress into progress. When the context is marked dirty, it
 * redraws the source texture through the effect chain into the from slot. It then binds and clears
 * the to slot's framebuffer and returns it, so the caller can draw the current frame there. draw
 * then targets the screen, swaps in any pending shader under lock, links its program on first use
 * and blends both slot textures at the stored progress. setFrame and setViewSize size the slots
 * and the fitted projection, and release frees the GL objects.
 */
package app.transition;

import android.graphics.RectF;
import android.opengl.GLES20;

import app.editor4.TransitionShader;

import text.StringFormat;

import scene.TransitionContext;

import com.google.android.gms.internal.ads.rc1;

import filter.EffectRenderer;
import filter.SimpleFilter;
import filter.Size;

import graphics.shader.FilterStage;
import graphics.shader.GlHelper;
import graphics.shader.MatrixHelper;

import gl.GlUtil;

import drawing.Drawable2;

import app.render.FilterParams;

import program.ReleasableResource;

import gltexture.GlTexture;

public final class GlTransitionRenderer implements TransitionRenderer {
    /**
     * Shared drawable passed to the effect chain when the source frame is drawn into the from
     * slot.
     */
    public static final Drawable2 FULL_FRAME = new Drawable2();
    public final TransitionSource context;
    public final FramebufferSlot fromSlot;
    public final FramebufferSlot toSlot;
    public TransitionShader currentTransition;
    public TransitionShader pendingTransition;
    /**
     * Progress used by draw; only getTexture sets it, by copying pendingProgress.
     */
    public float progress;
    /**
     * Starts at -1, which getTexture treats as out of range, so nothing is rendered until a value
     * in [0, 1) is stored.
     */
    public float pendingProgress;
    public final ProgramState state;
    /**
     * Guards the hand-over from pendingTransition to currentTransition in draw.
     */
    public final Object lock;
    public Size frameSize;
    public float frameAspect;
    public float viewAspect;
    public int viewWidth;
    public int viewHeight;
    public final Drawable2 viewProjection;
    /**
     * Starts true; while set, getTexture returns 0 and renders nothing.
     */
    public boolean paused;

    public GlTransitionRenderer(final TransitionContext context) {
        this.fromSlot = new FramebufferSlot();
        this.toSlot = new FramebufferSlot();
        this.pendingProgress = -1.0f;
        this.lock = new Object();
        this.viewProjection = new Drawable2();
        this.paused = true;
        this.context = context;
        this.state = new ProgramState();
    }

    /**
     * Creates the slot's texture and framebuffer at slot.frame size on the given texture unit; it
     * needs the GL thread and a frame already set. A dirty slot is released first so it is rebuilt
     * at the new size, while a slot that is created and clean is left alone. Throws with the
     * status code when the framebuffer check does not return the expected value.
     */
    public static void initSlot(final FramebufferSlot framebufferSlot, final int textureUnit) {
        if (framebufferSlot.dirty) {
            releaseSlot(framebufferSlot);
            framebufferSlot.dirty = false;
        }
        if (framebufferSlot.created) {
            return;
        }
        framebufferSlot.created = true;
        final int width = framebufferSlot.frame.width;
        final int height = framebufferSlot.frame.height;
        framebufferSlot.texture = new GlTexture(textureUnit, width, height, 0);
        framebufferSlot.framebuffer = new rc1();
        final GlTexture texture = framebufferSlot.texture;
        final rc1 framebuffer = framebufferSlot.framebuffer;
        framebuffer.a();
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, texture.target, texture.id, 0);
        final int glCheckFramebufferStatus = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (glCheckFramebufferStatus == 36053) {
            framebuffer.b();
            return;
        }
        throw new RuntimeException(StringFormat.format(glCheckFramebufferStatus, "Invalid framebuffer generation. Error:"));
    }

    /**
     * Deletes the slot's framebuffer and releases its texture, nulling both and clearing created
     * so initSlot rebuilds them; a slot never created is left untouched, so repeated calls do
     * nothing.
     */
    public static void releaseSlot(final FramebufferSlot framebufferSlot) {
        if (!framebufferSlot.created) {
            return;
        }
        framebufferSlot.created = false;
        GLES20.glDeleteFramebuffers(1, new int[] { framebufferSlot.framebuffer.o }, 0);
        framebufferSlot.framebuffer = null;
        framebufferSlot.texture.release();
        framebufferSlot.texture = null;
    }

    /**
     * Frees both slots, each non-null resource in the context and the linked program; every field
     * is nulled or reset to -1, so a second call does nothing and a later draw relinks.
     */
    @Override
    public final void release() {
        releaseSlot(this.fromSlot);
        releaseSlot(this.toSlot);
        final TransitionResources resources = ((TransitionContext) this.context).resources;
        final EffectRenderer effect = resources.effect;
        if (effect != null) {
            effect.onDestroy();
            resources.effect = null;
        }
        final GlTexture sourceTexture = resources.sourceTexture;
        if (sourceTexture != null) {
            sourceTexture.release();
            resources.sourceTexture = null;
        }
        final FilterStage resource = resources.resource;
        if (resource != null) {
            resource.release();
            resources.resource = null;
        }
        final FilterParams sourceBuffer = resources.sourceBuffer;
        if (sourceBuffer != null) {
            sourceBuffer.release();
            resources.sourceBuffer = null;
        }
        final GlTexture targetTexture = resources.targetTexture;
        if (targetTexture != null) {
            targetTexture.release();
            resources.targetTexture = null;
        }
        final ProgramState state = this.state;
        if (state.programHandle != -1) {
            GLES20.glDeleteProgram(state.programHandle);
            state.programHandle = -1;
        }
    }

    @Override
    public final void draw() {
        // Binds the default framebuffer so the blend lands on screen and not in the slot that
        // getTexture left bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
        if (this.pendingTransition != null) {
            synchronized (this.lock) {
                // A different tag means a different shader, so the old program is deleted and
                // relinked below; a matching tag hands the existing program to the new shader
                // instead.
                if (!this.pendingTransition.tag.equals(this.currentTransition.tag)) {
                    final ProgramState state = this.state;
                    if (state.programHandle != -1) {
                        GLES20.glDeleteProgram(state.programHandle);
                        state.programHandle = -1;
                    }
                }
                else {
                    final ProgramState state = this.state;
                    // Same shader: the linked program can be reused
                    if (state.programHandle != -1) {
                        this.pendingTransition.setProgramHandle(state.programHandle);
                    }
                }
                this.currentTransition = this.pendingTransition;
                this.pendingTransition = null;
            }
        }
        final ProgramState programState = this.state;
        final TransitionShader shader = this.currentTransition;
        final GlTexture fromTex = this.fromSlot.texture;
        final GlTexture toTex = this.toSlot.texture;
        final float progress = this.progress;
        final float fromAspect = this.frameAspect;
        // Links lazily: the handle is -1 at start, after release and after a change of shader.
        if (programState.programHandle == -1) {
            try {
                final String vertexSource = shader.getVertexSource();
                final String shaderSource = shader.shaderSource;
                final int programHandle = programState.programHandle = ReleasableResource.ProgramLinker.link(vertexSource, shaderSource);
                shader.setProgramHandle(programHandle);
                GlUtil.checkError("transition program creation");
            }
            catch (RuntimeException ex) {
                // If linking itself throws, the handle stays -1 and the shader is recorded in
                // failedTransitions; this frame is skipped and the next draw tries again.
                if (programState.failedTransitions.contains(shader)) {
                    return;
                }
                programState.failedTransitions.add(shader);
                return;
            }
        }
        // Both slot textures are bound on their own units, and the shader receives those unit
        // numbers, the frame aspect as ratio and the progress.
        fromTex.bind();
        toTex.bind();
        shader.textureUnit = fromTex.unit;
        shader.texture2Unit = toTex.unit;
        shader.ratio = fromAspect;
        shader.progress = progress;
        GLES20.glUseProgram(programState.programHandle);
        GlUtil.checkError("glUseProgram(handle)");
        shader.draw(GlUtil.matrix, programState.projection, programState.projection.opacity);
        GLES20.glUseProgram(0);
        GlUtil.checkError("glUseProgram(0)");
        fromTex.unbind();
        toTex.unbind();
    }

    @Override
    public final int getTexture() {
        // Returning 0 tells the caller there is no transition target this frame.
        if (this.paused || this.currentTransition == null) {
            return 0;
        }
        final float pendingProgress = this.pendingProgress;
        // NaN also fails this range test; for example 0.5 renders, while 1.0 or -1 returns 0.
        if (!(pendingProgress >= 0.0f && pendingProgress < 1.0f)) {
            return 0;
        }
        this.progress = pendingProgress;
        GLES20.glViewport(0, 0, this.frameSize.width, this.frameSize.height);
        final rc1 framebuffer = this.fromSlot.framebuffer;
        final TransitionContext transitionContext = (TransitionContext) this.context;
        // When the context has no size or is not dirty, the from slot keeps its earlier contents
        // and only the to slot is prepared.
        if (transitionContext.size == null || !transitionContext.dirty) {
            final FramebufferSlot toSlot = this.toSlot;
            toSlot.framebuffer.a();
            GlUtil.checkError("bind2 fail");
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            return toSlot.framebuffer.o;
        }
        // Cleared first so the source is drawn into the from slot once per change; setFrame sets
        // it again.
        transitionContext.dirty = false;
        framebuffer.a();
        GlUtil.checkError("bind1 fail");
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        final TransitionResources resources = transitionContext.resources;
        if (resources.effect == null) {
            resources.effect = new EffectRenderer(true);
        }
        // Created on first use and kept across frames until release frees and nulls it.
        if (resources.sourceTexture == null) {
            resources.sourceTexture = new GlTexture(33984, 3553, Integer.valueOf(GlHelper.createTexture()));
        }
        resources.sourceTexture.bind();
        // The source frame is drawn through the transition's effects into the from slot, whose
        // framebuffer is bound above; an empty effect list gets a plain copy pass.
        if (resources.effect.filters.isEmpty()) {
            resources.effect.addFilter(new SimpleFilter(), true);
        }
        resources.effect.setSize(this.frameSize.width, this.frameSize.height);
        resources.effect.draw(GlUtil.IDENTITY_MATRIX, FULL_FRAME, GlUtil.IDENTITY_MATRIX, framebuffer.o, this.frameSize);
        resources.sourceTexture.unbind();
        // The current frame is then drawn by the caller into the to slot.
        final FramebufferSlot toSlot = this.toSlot;
        toSlot.framebuffer.a();
        GlUtil.checkError("bind2 fail");
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        return toSlot.framebuffer.o;
    }

    @Override
    public final void setFrame(final Size frameSize) {
        // An equal size returns early, so the slots are not rebuilt when the same size is sent
        // again.
        if (frameSize.equals(this.frameSize))
            return;
        this.frameSize = frameSize;
        // Example: 1920 by 1080 gives an aspect of about 1.778, which draw passes to the shader as
        // its ratio.
        this.frameAspect = (float)frameSize.width * 1.0f / frameSize.height;
        final FramebufferSlot fromSlot = this.fromSlot;
        fromSlot.frame = frameSize;
        fromSlot.dirty = true;
        final FramebufferSlot toSlot = this.toSlot;
        toSlot.frame = frameSize;
        toSlot.dirty = true;
        // Slots are rebuilt here only when both already exist; otherwise they stay dirty until
        // initSlot next runs on them.
        if (fromSlot.created && toSlot.created) {
            initSlot(fromSlot, GLES20.GL_TEXTURE3);
            initSlot(toSlot, GLES20.GL_TEXTURE4);
        }
        this.updateProjection();
        final TransitionContext context = (TransitionContext) this.context;
        context.size = frameSize;
        // Marks the source for a redraw, so the next getTexture renders it into the from slot at
        // the new size.
        context.dirty = true;
    }

    @Override
    public final void setViewSize(final int viewWidth, final int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        // Aspect is width over height; updateProjection skips fitting until it is positive.
        this.viewAspect = viewWidth * 1.0f / this.viewHeight;
        this.updateProjection();
    }

    public final void updateProjection() {
        final Size frameSize = this.frameSize;
        if (frameSize != null) {
            final float viewAspect = this.viewAspect;
            if (viewAspect > 0.0f) {
                final int width = frameSize.width;
                final int height = frameSize.height;
                // The frame's aspect is fitted inside the view's aspect, and the resulting rect
                // sets viewProjection, which becomes the projection draw hands to the shader.
                final RectF fitRect = MatrixHelper.fitRect(frameSize.aspect, MatrixHelper.BASE_RECT, viewAspect);
                final Drawable2 viewProjection = this.viewProjection;
                viewProjection.setRect(fitRect);
                this.state.projection = viewProjection;
            }
        }
    }
}
