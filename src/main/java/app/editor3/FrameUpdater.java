package app.editor3;

import animation.AnimationDirection;
import app.layer.OverlayLayer;
import com.solsavex.addtext.ui.editor.EditorView;

/**
 * Preview state of the animation panel: the direction being edited. update() redraws the editor
 * so the layer is shown with the animations of that direction.
 */
public final class FrameUpdater {
    /**
     * Starts on enter, like the picker and the curve panel.
     */
    public AnimationDirection direction = AnimationDirection.ENTER;
    public EditorView view;
    public OverlayLayer layer;

    public FrameUpdater(EditorView view) {
        this.view = view;
    }

    public final void update() {
        EditorView editorView = this.view;
        // Without a view nothing is redrawn; direction and layer keep their values.
        if (editorView != null) {
            editorView.invalidate();
        }
    }
}
