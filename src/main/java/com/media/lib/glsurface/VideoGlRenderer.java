/*
 * Draws the video preview on a GL surface, on top of PreviewRenderer, using a source Background, a
 * transition renderer, and aspect and crop handling. onSurfaceCreated builds a fresh
 * GlTransitionRenderer and clears the background fields. onSurfaceChanged fits the crop to the new
 * view aspect and notifies the hosting VideoBaseGlSurfaceView. onDrawFrame picks the output size,
 * renders the background, runs the base pass and then the transition draw, and finally runs a
 * one-shot pending action. setAspectRatio writes the crop into the source's target under a lock on
 * that target and queues viewport work on the view's event queue; getVisibleRect reads the same
 * target under that same lock.
 */
package com.media.lib.glsurface;

import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.Matrix;

import app.background.render.Background;
import app.background.render.ColorBackground;
import app.background.render.PreviewRenderer;
import app.background.render.RequestRenderTask;
import app.background.render.ShaderBackground;
import app.background.render.TextAnimRunnable;
import app.background.render.VideoBackgroundRenderer;
import app.background.render.ViewportUpdater;

import app.crashreport.Crashlytics;

import app.editor2.OverlayResultCallback;

import app.font.AnalyticsLogger;

import app.transition.GlTransitionRenderer;
import app.transition.TransitionRenderer;
import app.transition.TransitionResources;

import scene.TransitionContext;

import tasks.SurfaceCreatedTask;

import filter.Size;

import graphics.shader.MatrixHelper;

import java.util.Iterator;
import java.util.Objects;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class VideoGlRenderer extends PreviewRenderer {
    /**
     * Last ratio accepted by setAspectRatio; a call with an equal ratio skips the queued viewport
     * and text-animation updates.
     */
    public float aspectRatio;
    public ColorBackground sceneCore;
    public ShaderBackground filterChain;
    public TransitionRenderer frameProcessor;
    /**
     * Cast to OverlayResultCallback, whose target is the VideoBaseGlSurfaceView that receives the
     * queued updater runnables.
     */
    public VideoBaseGlSurfaceView.Marker viewCallback;
    public Background sourceRenderer;
    /**
     * Cast to VideoBaseGlSurfaceView in the surface callbacks; when it is null, those callbacks
     * skip all host notifications.
     */
    public SurfaceHost viewHost;
    public VideoBackgroundRenderer textureHolder;
    public boolean ready;
    /**
     * Run once at the end of the next onDrawFrame and then cleared.
     */
    public Runnable pendingAction;
    /**
     * Makes the bad-state crash report fire at most once per renderer; it also adds the "Er. "
     * prefix to the tr_noSize log.
     */
    public boolean warnedBadState;
    /**
     * Built lazily in onDrawFrame from aspectRatio and the visible rect, and handed to the new
     * transition renderer in onSurfaceCreated.
     */
    public Size frameSize;

    /**
     * With a source renderer, copies its target's visible bounds into a RectF and converts them
     * with toPixelRect; without one, the base class supplies the rect.
     */
    @Override
    public Rect getVisibleRect() {
        Background current = sourceRenderer;
        if (current != null) {
            Objects.toString(Thread.currentThread());
            RectF bounds = new RectF();
            Background renderer = sourceRenderer;
            // Same lock that setAspectRatio and onSurfaceChanged hold while writing the crop rect,
            // so the copy never sees a half-written update.
            synchronized (renderer.target) {
                renderer.target.copyVisibleBounds(bounds);
            }

            return this.toPixelRect(bounds);
        } else {
            return super.getVisibleRect();
        }
    }

    /**
     * Resets transformMatrix to identity and then applies one scale. A rotation of ±90 or ±270
     * counts as rotated, and then the scale is a ratio of this and the base visible rects. In fill
     * mode without rotation, the scale is the source ratio (stored through setAlpha) over
     * viewAspect, inverted when below 1. Example: ratio 0.5 and viewAspect 2 give 0.25, which
     * becomes a scale of 4.
     */
    public void fitToAspect(boolean fill) {
        Background background = this.sourceRenderer;
        if (background != null) {
            Matrix.setIdentityM(this.transformMatrix, 0);
            float angle = this.rotation;
            boolean rotated = Math.abs(angle) == 90.0F || Math.abs(angle) == 270.0F;
            if (!fill) {
                if (rotated) {
                    this.scaleTransform(1.0F * (float) this.getVisibleRect().height() / (float) super.getVisibleRect().width());
                } else {
                    this.scaleTransform(1.0F);
                }
            } else if (rotated) {
                this.scaleTransform(1.0F * (float) this.getVisibleRect().width() / (float) super.getVisibleRect().height());
            } else {
                float scale = this.sourceRenderer.alpha / this.viewAspect;
                if (scale < 1.0F) {
                    scale = 1.0F / scale;
                }

                this.scaleTransform(scale);
            }
        }

    }

    /**
     * Fits the new ratio into unitRect against the view aspect and stores the result as the
     * target's crop. It saves the ratio in the background through setAlpha, which fitToAspect and
     * onSurfaceChanged read back later, and then queues view updates only when the ratio actually
     * changed.
     */
    public void setAspectRatio(float ratio) {
        Background current = this.sourceRenderer;

        if (current != null) {
            RectF textureBounds = MatrixHelper.fitRect(ratio, unitRect, getViewAspect());

            Background background = sourceRenderer;
            synchronized (background.target) {
                background.target.setCropRect(textureBounds);
            }

            background.setAlpha(ratio);
            setCrop(textureBounds, ratio);
        }

        // The crash report is sent only the first time the renderer has no size.
        if (!this.hasSize() && !this.warnedBadState) {
            this.warnedBadState = true;
            String message = "Renderer in bad state, Ratio:" + ratio + " Prev ratio: " + this.aspectRatio;
            Crashlytics.getInstance().recordException(new IllegalStateException(message));
        }

        // An updated ratio queues a ViewportUpdater on the view; a TextAnimRunnable is queued as
        // well only when the source is a VideoBackgroundRenderer.
        if (this.aspectRatio != ratio) {
            this.aspectRatio = ratio;
            ViewportUpdater viewportUpdater = new ViewportUpdater(this, ratio);
            OverlayResultCallback callback = (OverlayResultCallback) this.viewCallback;
            ((VideoBaseGlSurfaceView) callback.target).queueEvent(viewportUpdater);
            if (this.sourceRenderer instanceof VideoBackgroundRenderer) {
                TextAnimRunnable textAnim = new TextAnimRunnable(0, this);
                ((VideoBaseGlSurfaceView) callback.target).queueEvent(textAnim);
            }
        } else {
            // With the ratio unchanged, logs tr_noSize when the transition renderer has no frame
            // size yet. Example: ratio 1.5 after an earlier bad-state report logs the extra as
            // "Er. 1.5".
            TransitionRenderer frameProcessor = this.frameProcessor;
            if (frameProcessor instanceof GlTransitionRenderer && ((GlTransitionRenderer)frameProcessor).frameSize == null) {
                String message = "tr_noSize";
                String extra;
                if (this.warnedBadState) {
                    extra = "Er. " + String.valueOf(ratio);
                } else {
                    extra = String.valueOf(ratio);
                }

                AnalyticsLogger.logItemEvent(message, extra);
            }
        }

    }

    /**
     * Requires onSurfaceCreated to have set frameProcessor first, since crop-enabled frames call
     * it without a null check.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // The frame starts from fully transparent black.
        gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        gl.glClear(16384);
        // orientation is reset each frame. When crop is disabled, the short-circuit skips
        // getTexture and orientation stays 0.
        this.orientation = 0;
        boolean cropEnabled = !super.cropDisabled;
        boolean hasTransitionFrame = false;
        Size sz;
        // A positive texture from the transition renderer selects the transition path, which uses
        // frameSize instead of the surface size.
        if (cropEnabled && (this.orientation = this.frameProcessor.getTexture()) > 0) {
            // Created once from the current aspectRatio and visible width and height, then reused
            // on later frames until reset.
            if (this.frameSize == null) {
                Rect visible = this.getVisibleRect();
                int width = visible.width();
                int height = visible.height();
                this.frameSize = new Size(this.aspectRatio, width, height);
            }

            sz = this.frameSize;
            hasTransitionFrame = true;
        } else {
            sz = super.surfaceSize;
        }

        this.outputSize = sz;
        if (cropEnabled) {
            Background background = this.sourceRenderer;
            if (background != null) {
                background.render(hasTransitionFrame, this.orientation, this.outputSize);
                // mirrored records which matrix set is active, so the swap happens only when the
                // mode flips: frameTransform and frameMatrix for transition frames, transform and
                // baseMatrix otherwise.
                if (super.mirrored != hasTransitionFrame) {
                    super.mirrored = hasTransitionFrame;
                    if (hasTransitionFrame) {
                        super.displayTransform = super.frameTransform;
                        super.displayMatrix = super.frameMatrix;
                    } else {
                        super.displayTransform = super.transform;
                        super.displayMatrix = super.baseMatrix;
                    }
                }
            }
        }

        super.onDrawFrame(gl);
        // The transition is drawn after the base pass, and only on frames where a transition
        // texture was found.
        if (hasTransitionFrame) {
            this.frameProcessor.draw();
        }

        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }

    }

    /**
     * Runs the base surface setup first, then refits the crop to the new size using the ratio
     * stored in the source (alpha).
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        Objects.toString(Thread.currentThread());
        if (this.sourceRenderer != null) {
            RectF textureBounds = MatrixHelper.fitRect(this.sourceRenderer.alpha, this.unitRect, getViewAspect());

            Background background = this.sourceRenderer;
            synchronized (background.target) {
                background.target.setCropRect(textureBounds);
            }

            this.setCrop(textureBounds, this.sourceRenderer.alpha);
        }

        // Re-applies transformMatrix only when a rotation is set.
        if (this.rotation != 0.0F) {
            this.rotation = this.rotation;
            this.setTransform(this.transformMatrix);
        }

        SurfaceHost host;
        // Passes the new size to the view's transition renderer, refreshes clip bounds unless crop
        // is disabled, and posts each queued view event to the main handler.
        if ((host = this.viewHost) != null) {
            VideoBaseGlSurfaceView view = (VideoBaseGlSurfaceView) host;
            VideoGlRenderer renderer = view.renderer;

            renderer.frameProcessor.setViewSize(width, height);
            if (!renderer.cropDisabled) {
                view.updateClipBounds();
            }

            Iterator events = view.pendingEvents.iterator();

            while (events.hasNext()) {
                Runnable event = (Runnable) events.next();
                view.mainHandler.post(event);
            }

        }
    }

    /**
     * A new surface gets a new GlTransitionRenderer. Any frameSize computed earlier is carried
     * over to it.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Objects.toString(Thread.currentThread());
        TransitionContext context = new TransitionContext();
        context.resources = new TransitionResources();
        this.frameProcessor = new GlTransitionRenderer(context);
        Size size;
        if ((size = this.frameSize) != null) {
            GlTransitionRenderer frameProcessor = (GlTransitionRenderer) this.frameProcessor;
            frameProcessor.setFrame(size);
        }

        // The background fields are cleared before the base setup. Until sourceRenderer is set
        // again, getVisibleRect uses the base rect and drawing skips the background render.
        this.sourceRenderer = null;
        this.filterChain = null;
        this.sceneCore = null;
        this.textureHolder = null;
        super.onSurfaceCreated(gl, config);
        SurfaceHost host;
        // Marks the view live again and logs surface_cr. SurfaceCreatedTask is posted only when
        // the view has videoTuneData; otherwise surface_cr_no_list is logged.
        if ((host = this.viewHost) != null) {

            VideoBaseGlSurfaceView view = (VideoBaseGlSurfaceView) host;
            view.destroyed = false;
            AnalyticsLogger.logEvent("surface_cr");
            if (view.videoTuneData != null) {
                view.mainHandler.post(new SurfaceCreatedTask(1, view));
            } else {
                AnalyticsLogger.logEvent("surface_cr_no_list");
            }

        }
    }

    /**
     * Has no methods; the surface callbacks cast it directly to VideoBaseGlSurfaceView.
     */
    public interface SurfaceHost {

    }

    /**
     * Fields start null, so frameProcessor does not exist until onSurfaceCreated runs.
     */
    public VideoGlRenderer(RequestRenderTask requestRenderTask) {
        super(requestRenderTask);
    }
}
