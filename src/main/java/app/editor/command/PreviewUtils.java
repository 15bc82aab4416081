/*
 * Pushes a MediaData's state onto a VideoBaseGlSurfaceView preview: texture matrix from the crop,
 * view size, background, rotation, filter chain and transition shader. applyMediaToView does this
 * and calls buildPreviewMatrix and applyTuneAndEffect itself. fillDefaultBackgrounds separately
 * gives media without a root background a plain colour one. Transition shader sources are read
 * from assets and then served from the shared Cache map.
 */
package app.editor.command;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.opengl.Matrix;

import com.google.android.gms.internal.ads.cf0;
import com.media.lib.glsurface.BackgroundT;
import com.media.lib.glsurface.VideoBaseGlSurfaceView;
import com.media.lib.project.CropParams;
import com.media.lib.project.MediaData;
import com.media.lib.project.VideoBackground;

import app.background.render.PreviewRenderer;
import app.crashreport.Crashlytics;
import app.editor3.DeferredAction2;
import app.editor4.MainApplication;
import app.editor4.TransitionShader;
import app.font.AnalyticsLogger;
import app.media.Cache;
import app.transition.GlTransitionRenderer;
import app.transition.NoOpRenderer;
import app.transition.TransitionConfig;
import app.transition.TransitionRenderer;

import filter.EffectRenderer;
import filter.FilterChain;
import filter.ShaderConfigParser;
import filter.TuneWrapper;

import io.IoUtils;
import gl.GlUtil;
import okio.BufferedSource;
import okio.Okio;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

public final class PreviewUtils {

    public static String transitionKey = "";

    public static float[] buildPreviewMatrix(CropParams crop) {
        // Works on a clone so the shared identity matrix stays untouched.
        float[] mat = GlUtil.identityMatrix.clone();
        if (crop != null) {
            // The steps are post-multiplied, so a point is flipped first, then scaled, then
            // translated; a null crop yields the identity.
            Matrix.translateM(mat, 0, crop.textureTrX, crop.textureTrY, 0.0f);
            Matrix.scaleM(mat, 0, crop.pictureScaleX, crop.pictureScaleY, 1.0f);

            if (crop.flipH) {
                // These three steps mirror texture x about 0.5, so x becomes 1 - x: 0.25 maps to
                // 0.75, and 0 maps to 1.
                Matrix.translateM(mat, 0, 0.5f, 0.0f, 0.0f);
                Matrix.scaleM(mat, 0, -1.0f, 1.0f, 1.0f);
                Matrix.translateM(mat, 0, -0.5f, 0.0f, 0.0f);
            }
        }
        return mat;
    }

    public static void fillDefaultBackgrounds(ArrayList<MediaData> medias) {

        for (MediaData media : medias) {
            // Media that already have a root background are left unchanged.
            if (media.rootBackground() != null) {
                continue;
            }
            media.setPositionTransform(GlUtil.identityMatrix.clone());
            // The colour int from parseColor is stored as its decimal string.
            VideoBackground bg = new VideoBackground(BackgroundT.COLOR, String.valueOf(Color.parseColor("#2A282B")));
            ArrayList<VideoBackground> backgrounds = new ArrayList<>();
            backgrounds.add(bg);
            media.setBackgrounds(backgrounds);
        }
    }

    public static void applyTuneAndEffect(MediaData media, VideoBaseGlSurfaceView view) {
        ((EffectRenderer) view.renderer.pipeline.a).setFilter(null, true);
        // Filters are set in order: cleared first, then the effect chain when one is built, then
        // the tune parameters when present.
        FilterChain filterChain = ShaderConfigParser.buildFilter(media.effectItem);
        PreviewRenderer renderer = view.renderer;
        if (filterChain != null) {
            ((EffectRenderer) renderer.pipeline.a).setFilter(filterChain, false);
        }
        if (media.getTuneParams() != null) {
            cf0 pipeline = renderer.pipeline;
            ((EffectRenderer) pipeline.a).setFilter(new TuneWrapper(media.getTuneParams()), false);
        }
    }

    /** As applyMediaToView. */
    public static void apply(MediaData media, int mediaIndex, VideoBaseGlSurfaceView view, boolean loadDefaultBackground, boolean hasTransition) {
        applyMediaToView(media, mediaIndex, view, loadDefaultBackground, hasTransition);
    }

    public static void applyMediaToView(MediaData media, int mediaIndex, VideoBaseGlSurfaceView view, boolean loadDefaultBackground, boolean hasTransition) {

        // A renderer with crop disabled keeps its current state, and nothing below runs.
        if (view.renderer.cropDisabled) {
            return;
        }
        float[] transform = buildPreviewMatrix(media.getCrop());
        float scaleX = media.getCrop() != null ? media.getCrop().pictureScaleX : 1.0f;
        float scaleY = media.getCrop() != null ? media.getCrop().pictureScaleY : 1.0f;
        // View size is the media size times the crop scale, so 1920x1080 with scales 0.5 and 1
        // gives 960x1080; no crop means scale 1.
        float width = media.getWidth() * scaleX;
        float height = media.getHeight() * scaleY;
        PreviewRenderer renderer = view.renderer;
        renderer.setViewSize(width, height);
        renderer.extraTransform = transform;

        // Background, position transform and rotation are applied only when hasTransition is true;
        // without a root background the view is reset and given an identity transform.
        if (hasTransition) {
            if (media.rootBackground() != null) {
                view.setupBackgroundData(media.rootBackground());
                view.applyTextureTransform(media.getPositionTransform());
            } else {
                view.resetBackground();
                view.applyTextureTransform(GlUtil.identityMatrix.clone());
            }
            view.setRotation(media.getRotation());
        }

        applyTuneAndEffect(media, view);

        if (!view.transitionEditMode) {
            // The media at index 0 never gets a transition. It and media without one take the else
            // branch, which pauses the transition renderer.
            if (mediaIndex > 0 && media.getTransition() != null) {

                if (media.rootBackground() == null) {
                    AnalyticsLogger.logEvent("tr_media_noBG");
                }

                TransitionConfig config = media.getTransition().create();
                String shaderPath = "transitions/" + config.sourceName;
                HashMap cache = Cache.entries;
                String shaderSource = (String) cache.get(shaderPath);
                // On a cache miss the asset is read as UTF-8 and cached. If reading fails, the
                // error is logged, an empty source is used and nothing is cached, so the next call
                // reads again.
                if (shaderSource == null) {
                    AssetManager assets = MainApplication.instance.getAssets();
                    BufferedSource reader = null;
                    String content = "";
                    try {
                        reader = Okio.buffer(Okio.source(assets.open(shaderPath)));
                        content = reader.readString(StandardCharsets.UTF_8);
                        cache.put(shaderPath, content);
                    } catch (IOException ex) {
                        Crashlytics.getInstance().recordException(ex);
                    } finally {
                        IoUtils.closeQuietly(reader);
                    }
                    shaderSource = content;
                }

                TransitionShader transitionShader = new TransitionShader(shaderSource, config.paramNames, config.sourceName, config);
                TransitionRenderer transitionRenderer = view.renderer.frameProcessor;
                // Any frame processor other than NoOpRenderer is cast to GlTransitionRenderer.
                if (!(transitionRenderer instanceof NoOpRenderer)) {
                    GlTransitionRenderer gl = (GlTransitionRenderer) transitionRenderer;
                    gl.paused = false;
                    // While a transition is current, the new one is handed over as
                    // pendingTransition under the renderer's lock instead of replacing it.
                    if (gl.currentTransition != null) {
                        synchronized (gl.lock) {
                            gl.pendingTransition = transitionShader;
                        }
                    } else {
                        gl.currentTransition = transitionShader;
                    }
                    view.queueEvent(new DeferredAction2(2, view));
                }
            } else {
                TransitionRenderer transitionRenderer = view.renderer.frameProcessor;
                if (!(transitionRenderer instanceof NoOpRenderer)) {
                    GlTransitionRenderer gl = (GlTransitionRenderer) transitionRenderer;
                    gl.paused = true;
                    gl.pendingProgress = -1.0f;
                }
            }
        }

        if (loadDefaultBackground) {
            view.requestRender();
        }
    }
}
