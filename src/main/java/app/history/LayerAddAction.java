package app.history;

import app.action.Action;
import app.layer.OverlayLayer;
import app.media.EditorSession;

/**
 * Undo entry for a layer that was added to the editor at an index: undo takes it out again, redo
 * puts it back at the same index.
 */
public final class LayerAddAction extends Action {
    public OverlayLayer layer;
    public int index;

    public LayerAddAction(OverlayLayer layer, int index) {
        this.layer = layer;
        this.index = index;
    }

    @Override
    public final void apply() {
        // controls must be an EditorSession; any other owner fails this cast.
        EditorSession session = (EditorSession) controls;
        int count = session.editor.overlays.size();
        // The saved index is clamped into [0, overlay count], so redo works after the list shrank:
        // index 5 with 3 overlays inserts at 3.
        session.editor.addOverlay(layer, true, Math.min(Math.max(index, 0), count));
        session.view.invalidate();
    }

    @Override
    public final void revert() {
        EditorSession session = (EditorSession) controls;
        session.editor.removeOverlay(layer, true);
        session.view.invalidate();
    }
}
