package app.project;

import com.media.lib.glsurface.VideoBaseGlSurfaceView;
import com.media.lib.project.MediaData;
import com.media.lib.project.VideoBackground;

import java.util.ArrayList;
import java.util.List;

import filter.EffectRenderer;
import filter.FilterChain;
import filter.ShaderConfigParser;
import filter.TuneWrapper;

/** Pushes one media's settings (rotation, background, tune values, effect) into the GL preview. */
public final class MediaRenderer {

    /** Label of the last render request, for diagnostics. */
    public static String debugLabel;

    private MediaRenderer() {
    }

    /**
     * Renders {@code media} (at {@code index} in the project) in {@code view}. With
     * {@code resetFit} the preview leaves fit mode first; with {@code withBackground} the media's
     * own background is installed too.
     */
    public static void render(MediaData media, int index, VideoBaseGlSurfaceView view, boolean resetFit, boolean withBackground) {
        if (media == null || view == null) {
            return;
        }
        if (resetFit) {
            view.applyFitMode(false);
        }
        view.setRotation(media.getRotation());
        VideoBackground background = media.rootBackground();
        if (withBackground && background != null) {
            view.setupBackgroundData(background);
        }
        view.setFilterProperties(media.getTuneValues_2());
        renderEffect(media, view);
        view.requestRender();
    }

    /** Gives every media without a crop the default one, so all share the project ratio. */
    public static void setupMedias(List<MediaData> medias) {
        for (MediaData media : medias) {
            if (media.getCrop() == null) {
                media.addCrop(new com.media.lib.project.CropParams());
            }
        }
    }

    /** Replaces the preview's effect with the media's effect (or none); the tune filter stays. */
    public static void renderEffect(MediaData media, VideoBaseGlSurfaceView view) {
        EffectRenderer filters = (EffectRenderer) view.renderer.pipeline.a;
        synchronized (filters.filters) {
            List<filter.EffectItem> kept = new ArrayList<>();
            for (filter.EffectItem item : filters.filters) {
                if (item instanceof TuneWrapper) kept.add(item);
            }
            filters.filters.clear();
            filters.filters.addAll(kept);
            if (media.effectItem != null) {
                FilterChain chain = ShaderConfigParser.buildFilter(media.effectItem);
                if (chain != null) {
                    filters.filters.add(chain);
                }
            }
        }
    }
}
