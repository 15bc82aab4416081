/*
 * A GLSurfaceView that previews video through a VideoGlRenderer and controls what is drawn behind
 * it (a colour, a gradient bitmap, or an image or self-video background), along with zoom, fit,
 * crop, rotation and filter tuning. Main-thread setters change renderer fields directly and hand
 * GL work to the render thread through queueEvent. queueEvent reposts on the main handler until
 * the renderer reports its surface ready. Background setters call setupBackgroundData, then
 * requestRender, then notify backgroundChangeListener. The view renders only on demand, so every
 * visible change needs requestRender.
 */
package com.media.lib.glsurface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import app.transition.GlTransitionRenderer;
import app.transition.NoOpRenderer;
import app.transition.TransitionRenderer;

import scene.NoBackground;
import scene.TransitionContext;

import com.media.lib.project.TuneValues;
import com.media.lib.project.VideoBackground;

import app.font.AnalyticsLogger;
import app.font.UiTask;

import app.editor2.OverlayResultCallback;

import app.media.MediaTask;
import app.media.SurfaceCallback;

import app.editor3.DeferredAction;
import app.editor3.ValueCallback2;
import app.editor3.ViewReleaseRunnable;

import app.background.render.Background;
import app.background.render.BitmapBackground;
import app.background.render.ColorBackground;
import app.background.render.CaptureTask;
import app.background.render.PreviewRenderer;
import app.background.render.RenderTask;
import app.background.render.RequestRenderTask;
import app.background.render.SetupBackgroundTask;
import app.background.render.ShaderBackground;
import app.background.render.SurfaceTextureBackground;
import app.background.render.TransformBackground;
import app.background.render.VideoBackgroundRenderer;
import app.background.render.VideoComponent;

import java.util.ArrayList;

import app.gl.EglConfigChooser;
import app.gl.EglContextFactory;
import gl.GlUtil;

import app.crashreport.Crashlytics;

import app.editor5.SurfaceRenderer;

import filter.BlurFilter;
import filter.EffectItem;
import filter.EffectRenderer;
import filter.TuneWrapper;

import graphics.shader.MatrixHelper;

import app.bitmaps.TextBitmapRenderer;

import app.defaults.DefaultNames;

public class VideoBaseGlSurfaceView extends GLSurfaceView implements VideoGlRenderer.SurfaceHost {

    public static final int DEFAULT_MODE;
    public static final int renderMode = RENDERMODE_WHEN_DIRTY;

    static {
        DEFAULT_MODE = RENDERMODE_WHEN_DIRTY;
    }

    public final VideoGlRenderer renderer;
    public SurfaceCallback videoTuneData;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public BackgroundChangeListener backgroundChangeListener;
    public boolean destroyed;
    /**
     * Counts consecutive queueEvent calls that found the surface not ready. It is shared by all
     * events and reset on the first success.
     */
    public int queueRetryCount;
    /**
     * Aspect ratio the scene is fitted to in setupBackgroundData and shouldAdjustZoom. It is 1.0
     * until setRatio is called.
     */
    public float ratio = 1.0f;
    public boolean backgroundScaleMode;
    public boolean transitionEditMode;
    public final ArrayList<Runnable> pendingEvents = new ArrayList<>();

    /**
     * The EGL factory and config chooser must be set before setRenderer, and setRenderMode after
     * it, or GLSurfaceView throws. The renderer starts with a NoOpRenderer transition at progress
     * 0.
     */
    public VideoBaseGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setEGLContextFactory(EglContextFactory.INSTANCE);
        setEGLConfigChooser(EglConfigChooser.INSTANCE);
        RequestRenderTask frameListener = new RequestRenderTask(this);
        OverlayResultCallback stateListener = new OverlayResultCallback(2, this);
        renderer = new VideoGlRenderer(frameListener);
        renderer.frameProcessor = new NoOpRenderer();
        renderer.transitionProgress = 0.0F;
        renderer.viewCallback = stateListener;
        renderer.viewHost = this;
        setRenderer(renderer);
        setRenderMode(DEFAULT_MODE);
    }

    /**
     * Because of the &&, shouldAdjustZoom runs only when scale is true. This matters because it
     * can also zoom the renderer to 0.8, so with scale false neither the zoom nor the matrix is
     * applied.
     */
    public final void showBackgroundColor(int color, boolean scale) {
        scale = scale && shouldAdjustZoom();
        VideoBackground data = createColorBackground(color);

        if (backgroundChangeListener != null) {
            backgroundChangeListener.onBackgroundChanged(data, scale ? renderer.getBackgroundMatrix() : null);
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * The colour travels as a decimal string. For example, Color.parseColor("#2A282B") becomes its
     * int, which BackgroundT.color turns into text.
     */
    public final VideoBackground createColorBackground(int color) {
        VideoBackground data = new VideoBackground(BackgroundT.COLOR, BackgroundT.color(color));
        setupBackgroundData(data);
        requestRender();
        return data;
    }

    /**
     * Each branch lazily creates one renderer-owned background object and reuses it on later
     * calls. The chosen object becomes renderer.sourceRenderer and is set up on the GL thread
     * through SetupBackgroundTask. tWinRect, the fitted scene area in pixels, is used only to size
     * the gradient bitmap.
     */
    public void setupBackgroundData(VideoBackground data) {
        Rect tWinRect = renderer.toPixelRect(MatrixHelper.fitRect(ratio, renderer.unitRect, renderer.getViewAspect()));

        Background background;

        BackgroundT type = data.getType();
        String info = data.getInfo();

        if (type == BackgroundT.COLOR) {
            if (renderer.sceneCore == null) {
                renderer.sceneCore = new ColorBackground();
            }
            ColorBackground cb = renderer.sceneCore;
            // info must be a decimal int as written by BackgroundT.color; other text makes
            // parseInt throw NumberFormatException.
            int color = Integer.parseInt(info);
            cb.mode = color;
            if (cb.filter != null) {
                cb.filter.setColor(color);
            }
            background = renderer.sceneCore;
        } else if (type == BackgroundT.GRAD_BITMAP) {
            if (renderer.filterChain == null) {
                ShaderBackground bg = new ShaderBackground();
                float[] transform = GlUtil.IDENTITY.clone();
                bg.transform = transform;
                // Flip vertically
                Matrix.translateM(transform, 0, 0.0F, 1.0F, 0.0F);
                // Together with the translate, this maps y to 1 - y, so 0.25 becomes 0.75 and the
                // bitmap is flipped vertically.
                Matrix.scaleM(transform, 0, 1.0F, -1.0F, 1.0F);
                renderer.filterChain = bg;
            }

            // The gradient bitmap is rendered again only when the gradient string differs from the
            // last one stored in label.
            if (!info.equals(renderer.filterChain.label)) {
                Bitmap bitmap = TextBitmapRenderer.render(tWinRect.width(), tWinRect.height(), info);
                ShaderBackground bg = renderer.filterChain;
                bg.bitmap = bitmap;
                bg.label = info;
            }
            background = renderer.filterChain;
        } else if (type == BackgroundT.IMAGE_BITMAP || type == BackgroundT.SELF) {
            // IMAGE_BITMAP and SELF share a single VideoBackgroundRenderer.
            if (renderer.textureHolder == null) {
                VideoBackgroundRenderer vbg = new VideoBackgroundRenderer();
                vbg.shaderInput = new BlurFilter();
                vbg.programId = -1;
                vbg.videoSource = renderer;
                renderer.textureHolder = vbg;
            }
            VideoBackgroundRenderer videoBackground = renderer.textureHolder;
            // renderer.ready holds the background edit flag set by setBackgroundEditMode. While
            // editing, looping is disabled and the blur filter is not marked ready.
            final boolean editMode = renderer.ready;
            videoBackground.loopDisabled = editMode;
            final boolean ready1 = !editMode && videoBackground.background != null && videoBackground.background.getType() == BackgroundT.IMAGE_BITMAP;
            videoBackground.shaderInput.ready = ready1;
            videoBackground.background = data;
            VideoBackgroundRenderer background1 = videoBackground;
            BackgroundT type1 = data.getType();
            final BlurFilter filter = background1.shaderInput;
            // When switching between image and self video while the old inner renderer is the
            // other kind, the renderer is flagged for rebuild. Otherwise the existing renderer
            // just receives the new data, and outside edit mode the filter is ready for images but
            // not for SELF.
            if (type1 == BackgroundT.IMAGE_BITMAP && background1.renderer instanceof SurfaceTextureBackground) {
                background1.needsRebuild = true;
            } else if (type1 == BackgroundT.SELF && background1.renderer instanceof BitmapBackground) {
                background1.needsRebuild = true;
            } else {
                TransformBackground vr = background1.renderer;
                if (vr != null) {
                    vr.background = data;

                    if (!background1.loopDisabled) {
                        filter.ready = type1 != BackgroundT.SELF;
                    }
                }
            }
            // Blur is a percentage, so a blur of 40 gives a strength of 0.4.
            filter.setStrength(data.getBlur() / 100f);
            background = videoBackground;
        } else {
            String color = "Unknown type: " + type + " " + info;
            Crashlytics.getInstance().recordException(new IllegalStateException(color));
            background = null;
        }

        // sourceRenderer must be set before updateClipBounds, which does nothing while it is null.
        renderer.sourceRenderer = background;
        renderer.setAspectRatio(this.ratio);
        updateClipBounds();
        queueEvent(new SetupBackgroundTask(this, background, DefaultNames.DEFAULT));
    }

    public float getTextureRotation() {
        return renderer.rotation;
    }

    /**
     * setClipBounds is applied only on the main thread. Calls from other threads post a
     * DeferredAction instead, and release drops any such post that has not run yet.
     */
    public final void updateClipBounds() {
        if (renderer.sourceRenderer != null) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                setClipBounds(getSceneRect());
            } else {
                mainHandler.post(new DeferredAction(1, this));
            }
        }
    }

    public Rect getSceneRect() {
        return renderer.getVisibleRect();
    }

    /**
     * Checks the holder and the surface for null before isValid. In this class it feeds only
     * describeState.
     */
    public final boolean isSurfaceValid() {
        return getHolder() != null
                && getHolder().getSurface() != null
                && getHolder().getSurface().isValid();
    }

    public int[] getSurfaceSize() {
        return new int[] {renderer.surfaceWidth, renderer.surfaceHeight};
    }

    /**
     * Returns false when rotated. Otherwise it zooms to 0.8 and returns true when no background
     * exists yet, or when the video still fills the view at zero translation. scale is the larger
     * aspect over the smaller. For example, viewAspect 0.5 and ratio 1 give scale 2, so
     * transformMatrix[0] must be at least 2. With viewAspect 0, scale is 0 and any non-negative
     * scale passes.
     */
    public final boolean shouldAdjustZoom() {
        VideoGlRenderer videoRenderer = this.renderer;
        if (videoRenderer.rotation != 0f)
            return false;
        float viewAspect = videoRenderer.viewAspect;
        boolean top = viewAspect > ratio || viewAspect == 0;
        final float scale = top ? viewAspect / ratio : ratio / viewAspect;
        if (videoRenderer.sourceRenderer == null) {
        } else if (videoRenderer.transformMatrix[0] >= scale && videoRenderer.transformMatrix[12] == 0 && videoRenderer.transformMatrix[13] == 0) {
        } else {
            return false;
        }
        videoRenderer.scaleTransform(0.8F);
        return true;
    }

    /**
     * Repeats the flag logic of setupBackgroundData for a video background that is already
     * installed. renderer.ready persists, so later setupBackgroundData calls see it too.
     */
    public void setBackgroundEditMode(boolean pickerActive) {
        renderer.ready = pickerActive;
        if (renderer.sourceRenderer instanceof VideoBackgroundRenderer) {
            final VideoBackgroundRenderer videoBg = (VideoBackgroundRenderer) renderer.sourceRenderer;
            videoBg.loopDisabled = pickerActive;
            videoBg.shaderInput.ready = !pickerActive && videoBg.background != null && videoBg.background.getType() == BackgroundT.IMAGE_BITMAP;
        }
    }

    public void setIsImage(boolean p) {
        renderer.limitBufferSize = p;
    }

    public void setTransitionEditMode(boolean pickerMode) {
        transitionEditMode = pickerMode;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Reapplying the current transform makes the new rotation take effect. shouldAdjustZoom
     * refuses to zoom while it is non-zero.
     */
    public void setRotation(int rotation) {
        renderer.rotation = rotation;
        renderer.setTransform(renderer.transformMatrix);
    }

    /**
     * The flag is stored on the renderer as drawEnabled, and a frame is requested so the change
     * shows.
     */
    public void setCustomProgramMode(boolean active) {
        renderer.drawEnabled = active;
        requestRender();
    }

    /**
     * Only a null argument has an effect: it cancels the transition context. Any engine other than
     * NoOpRenderer must be a GlTransitionRenderer with a TransitionContext, or the casts throw
     * ClassCastException.
     */
    public final void setTransitionActive(Object active) {
        TransitionRenderer transitionView = renderer.frameProcessor;
        if (transitionView instanceof NoOpRenderer) {
            return;
        }
        GlTransitionRenderer glTransitionView = (GlTransitionRenderer) transitionView;
        if (active == null) {
            ((TransitionContext) glTransitionView.context).cancelled = true;
        }
    }

    public interface BackgroundChangeListener {
        void onBackgroundChanged(VideoBackground data, float[] positionMatrix);
    }

    public interface Marker {
    }

    public void setGradient(String gradient) {
        boolean scale = shouldAdjustZoom();
        VideoBackground data = new VideoBackground(BackgroundT.GRAD_BITMAP, gradient);
        setupBackgroundData(data);
        requestRender();

        if (backgroundChangeListener != null) {
            backgroundChangeListener.onBackgroundChanged(data, scale ? renderer.getBackgroundMatrix() : null);
        }
    }

    /**
     * This applies only to image or video backgrounds. The mode goes to the inner renderer, then a
     * RenderTask is queued on the GL thread and a frame is requested.
     */
    public void setImageBGMode(String mode) {
        if (renderer.sourceRenderer instanceof VideoBackgroundRenderer) {
            VideoBackgroundRenderer vr = (VideoBackgroundRenderer) renderer.sourceRenderer;
            if (vr.renderer != null) {
                vr.renderer.setMode(mode);
            }
            queueEvent(new RenderTask(this));
            requestRender();
        }
    }

    public void setImageBG(VideoBackground data) {
        boolean scale = shouldAdjustZoom();
        setupBackgroundData(data);
        requestRender();

        if (backgroundChangeListener != null) {
            backgroundChangeListener.onBackgroundChanged(data, scale ? renderer.getBackgroundMatrix() : null);
        }
    }

    /**
     * Passing the same component does nothing. When a surface exists, the old component's mSurface
     * is nulled and the new one gets the surface. Both must be SurfaceRenderer instances.
     */
    public void setVideoComponent(VideoComponent component) {
        if (component != renderer.animator) {
            final VideoComponent animator = renderer.animator;
            if (animator != null && renderer.surface != null) {
                SurfaceRenderer surfaceRenderer = (SurfaceRenderer) animator;
                surfaceRenderer.mSurface = null;
            }
            renderer.animator = component;
            if (component != null && renderer.surface != null) {
                ((SurfaceRenderer) component).setSurface(renderer.surface);
            }
        }
    }

    /**
     * Locks geometry while reading its bounds. x goes from -1..1 to 0..width and y is flipped. For
     * example, with width 1080, x = -0.5 gives (0.5) * 1080 / 2 = 270, and top = 1 gives pixel y
     * 0.
     */
    public RectF getVideoPixelRect() {
        PreviewRenderer preview = this.renderer;
        synchronized (preview.geometry) {
            RectF bounds = new RectF();
            preview.geometry.getBounds(bounds);
            // Convert normalized device coordinates to pixels
            return new RectF((bounds.left + 1f) * preview.surfaceWidth / 2f, (1f - bounds.top) * preview.surfaceHeight / 2f, (bounds.right + 1f) * preview.surfaceWidth / 2f, (1f - bounds.bottom) * preview.surfaceHeight / 2f);
        }
    }

    public TransitionRenderer getTransitionEngine() {
        return renderer.frameProcessor;
    }

    public void setBackgroundScaleMode(boolean scaleMode) {
        backgroundScaleMode = scaleMode;
    }

    /**
     * Does nothing without a background. Otherwise it resets the ratio to the view aspect, crop,
     * transform and rotation. The transform is applied a second time after rotation is zeroed so
     * it is rebuilt without rotation. The listener then receives NoBackground.NONE.
     */
    public final void resetBackground() {
        if (renderer.sourceRenderer == null)
            return;

        setRatio(renderer.viewAspect);
        renderer.setCrop(null, 0.0F);
        renderer.setTransform(GlUtil.IDENTITY.clone());
        renderer.sourceRenderer = null;
        renderer.rotation = 0;
        renderer.setTransform(renderer.transformMatrix);
        setClipBounds(null);
        super.requestRender();

        if (backgroundChangeListener != null) {
            backgroundChangeListener.onBackgroundChanged(NoBackground.NONE, renderer.getBackgroundMatrix());
        }
    }

    /**
     * The CaptureTask is stored as the renderer's pending action, overwriting any action already
     * stored there, and one frame is requested.
     */
    public final void captureFrame(final boolean b, final ValueCallback2<Bitmap> callback) {
        renderer.pendingAction = new CaptureTask(this, b, callback);
        super.requestRender();
    }

    /**
     * Applies a texture transform, scaling its translation to the crop rect if there is one.
     */
    public final void applyTextureTransform(float[] m) {
        PreviewRenderer preview = this.renderer;
        // The array is cloned so the caller's matrix is not changed. For example, a crop width of
        // 0.5 over a unit width of 2 scales a translation of 0.4 to 0.1.
        float[] matrix = m.clone();
        RectF cropRect = preview.cropRect;
        if (cropRect != null) {
            matrix[12] = cropRect.width() / preview.unitRect.width() * matrix[12];
            matrix[13] = preview.cropRect.height() / preview.unitRect.height() * matrix[13];
        }
        preview.setTransform(matrix);
    }

    /**
     * Switches between the full frame and the cropped or fitted frame.
     */
    public final void setFullFrameMode(boolean fullFrame) {
        PreviewRenderer preview = this.renderer;
        if (preview.fullFrame == fullFrame) {
            return;
        }
        preview.fullFrame = fullFrame;
        float[] matrix;
        if (fullFrame) {
            // fullFrameScale is static and used once: it applies to this switch into full frame
            // and is reset to 1 at the end, whichever branch ran.
            if (PreviewRenderer.fullFrameScale == 1.0F) {
                matrix = GlUtil.IDENTITY;
            } else {
                matrix = GlUtil.IDENTITY.clone();
                float scale = PreviewRenderer.fullFrameScale;
                Matrix.scaleM(matrix, 0, scale, scale, 1.0F);
            }
        } else if (preview.mirrored) {
            matrix = preview.frameMatrix;
        } else {
            matrix = preview.baseMatrix;
        }
        preview.displayMatrix = matrix;
        // The mirrored frame transform is used only outside full frame. Clip bounds are removed in
        // full frame and recomputed otherwise.
        preview.displayTransform = !preview.fullFrame && preview.mirrored ? preview.frameTransform : preview.geometry;
        PreviewRenderer.fullFrameScale = 1.0F;
        super.requestRender();
        if (fullFrame) {
            setClipBounds(null);
        } else {
            updateClipBounds();
        }
    }

    /**
     * With no background yet, a dark default colour background is created first and passed to the
     * listener. Otherwise the listener receives null data along with the new matrix.
     */
    public final void zoomVideo(float scale) {
        VideoGlRenderer videoRenderer = this.renderer;
        VideoBackground data = videoRenderer.sourceRenderer == null ? createColorBackground(Color.parseColor("#2A282B")) : null;
        videoRenderer.scaleTransform(scale);
        requestRender();
        if (backgroundChangeListener != null) {
            backgroundChangeListener.onBackgroundChanged(data, videoRenderer.getBackgroundMatrix());
        }
    }

    /**
     * Release is queued with super.queueEvent, which skips the readiness retry. The view is then
     * marked destroyed and every main-handler post is dropped, including pending queueEvent
     * retries and clip updates.
     */
    public final void release() {
        super.queueEvent(new ViewReleaseRunnable(this, 1));
        this.destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void applyFitMode(boolean fit) {
        setFitMode(fit);
    }

    public final void setZoom(float scale) {
        zoomVideo(scale);
    }

    /**
     * The listener is told only when a background exists, with null data meaning that only the
     * matrix changed.
     */
    public void setFitMode(boolean fit) {
        renderer.fitToAspect(fit);
        requestRender();
        if (renderer.sourceRenderer != null) {
            if (backgroundChangeListener != null) {
                backgroundChangeListener.onBackgroundChanged(null, renderer.getBackgroundMatrix());
            }
        }
    }

    /**
     * Remove/add filter tune properties from preview only
     */
    public void setFilterProperties(TuneValues values) {
        EffectRenderer filters = (EffectRenderer) renderer.pipeline.a;
        EffectItem provider = null;
        for (EffectItem item : filters.filters) {
            if (item instanceof TuneWrapper) {
                provider = item;
                break;
            }
        }
        if (values != null) {
            if (provider != null) {
                ((TuneWrapper) provider).tuneValues = values;
            } else {
                filters.addItem(new TuneWrapper(values), false);
            }
        } else if (provider != null) {
            filters.filters.remove(provider);
        }
    }

    /**
     * The release MediaTask goes to the renderer's handler, and viewHost is cleared so the
     * renderer no longer refers back to this view.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        renderer.handler.post(new MediaTask(1, renderer));
        renderer.viewHost = null;
    }

    /**
     * When destroyed, this only logs an event and still tries to queue. Before the surface is
     * ready, the runnable is reposted on the main handler wrapped in a UiTask.
     */
    @Override
    public final void queueEvent(Runnable r) {
        if (destroyed) {
            AnalyticsLogger.logEvent("queueEventBad");
        }
        if (renderer.isSurfaceReady()) {
            queueRetryCount = 0;
            super.queueEvent(r);
        } else {
            // The counter is shared, so the eleventh consecutive not-ready call drops its
            // runnable, reports the state, and starts counting again from 0.
            if (queueRetryCount == 10) {
                queueRetryCount = 0;
                Crashlytics.getInstance().recordException(new IllegalStateException("Infinite queueEvent: " + describeState()));
                return;
            }
            queueRetryCount++;
            mainHandler.post(new UiTask(2, this, r));
        }
    }

    /**
     * Builds the diagnostic text attached to the dropped-queueEvent exception.
     */
    public final String describeState() {
        return "valid:" + isSurfaceValid() + " attached:" + isAttachedToWindow() + " destroyed:" + destroyed;
    }

    public void setBackgroundChangeListener(BackgroundChangeListener listener) {
        this.backgroundChangeListener = listener;
    }
}
