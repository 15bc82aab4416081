package animation;

import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import app.layer.OverlayLayer;

/**
 * Draw target for mask-style effects, which act on canvas pixels and not through a matrix.
 */
public interface Renderer {

    /**
     * Renders into the specified bounds.
     * @param canvas canvas to render to
     */
    void draw(@NonNull Canvas canvas, @NonNull RectF bounds, float fraction);

    /**
     * Renders into the bounds of the given item.
     * @param canvas canvas to render to
     */
    void drawItem(@NonNull Canvas canvas, @NonNull OverlayLayer item, float fraction);
}
