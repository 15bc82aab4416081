package app.surface;

/**
 * A view that can redraw its surface on request.
 */
public interface SurfaceRefresher {
    /**
     * Redraws the surface with its current content; callers decide when.
     */
    void refresh();
}
