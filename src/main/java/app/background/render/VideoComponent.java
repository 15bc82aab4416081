package app.background.render;

import android.view.Surface;

/**
 * The source that draws the media into the preview's Surface (app.editor5.SurfaceRenderer).
 */
public interface VideoComponent {
    /**
     * Hands over the Surface that the media is drawn into.
     */
    void setSurface(Surface surface);
}
