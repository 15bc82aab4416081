package task;

import com.solsavex.addtext.ui.editor.PositionControls;

import app.layer.OverlayLayer;
import app.media.EditorSession;

/**
 * Runs a second after a nudge button of the position tool is released (kind 2), unless another
 * press cancels it: the nudged layer's free-transform handles are moved to where the layer now is
 * and the layer is redrawn.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final PositionControls controls;
    public final OverlayLayer layer;

    public DelayedAction(int kind, PositionControls controls, OverlayLayer layer) {
        this.kind = kind;
        this.controls = controls;
        this.layer = layer;
    }

    @Override
    public void run() {
        // Every other kind does nothing.
        if (kind == 2) {
            // Handles are reset only for an active layer with a cache; the layer is notified
            // either way.
            if (layer.active && layer.cache != null) {
                layer.cache.resetHandles();
            }
            layer.notifyChanged();
            EditorSession session = (EditorSession) controls.editor;
            // The session may have no view yet or any more; then only the layer is notified.
            if (session.view != null) {
                session.view.invalidate();
            }
        }
    }
}
