/*
 * Wraps a seek listener so that each drag on the seek bar is committed to history once for the
 * selected layer. The first nonzero change of a drag disables the layer's defaultState, remembers
 * the layer and gets a dispatcher for it. Every nonzero change is forwarded to the wrapped
 * listener. When tracking stops, the state is re-enabled, the view is redrawn and the edit is
 * committed.
 */
package app.editor3;

import com.solsavex.addtext.ui.EditorSeekBar;

import app.editor.panel.ControlsBar;
import app.history.Dispatcher;
import app.layer.OverlayLayer;
import app.media.EditorSession;

public final class EditorSeekDelegate implements EditorSeekBar.SeekListener {
    public final ControlsBar controlsBar;
    public final EditorSeekBar.SeekListener delegate;
    public OverlayLayer activeLayer;
    /**
     * Non-null only between the first nonzero change of a drag and onTrackingStopped, so it also
     * marks an edit in progress.
     */
    public Dispatcher pendingEdit;

    public EditorSeekDelegate(ControlsBar controlsBar, EditorSeekBar.SeekListener delegate) {
        this.controlsBar = controlsBar;
        this.delegate = delegate;
    }

    @Override
    public final void onValueChanged(int delta, int value) {
        // A delta of 0 is ignored and does not start an edit.
        if (delta == 0) {
            return;
        }
        EditorSession session = (EditorSession) this.controlsBar;
        OverlayLayer current = session.editor.selected;
        if (current == null) {
            return;
        }
        // The layer is captured once per drag. If the selection changes mid-drag, the captured
        // layer is still the one that is re-enabled and committed.
        if (this.pendingEdit == null) {
            current.defaultState.enabled = false;
            this.activeLayer = current;
            this.pendingEdit = session.history.dispatcherFor(current);
        }
        this.delegate.onValueChanged(delta, value);
    }

    @Override
    public final void onTrackingStopped() {
        if (this.pendingEdit != null) {
            OverlayLayer layer = this.activeLayer;
            layer.defaultState.enabled = true;
            ((EditorSession) this.controlsBar).view.invalidate();
            this.pendingEdit.commit(layer);
            // Cleared so that the next drag starts a new edit.
            this.pendingEdit = null;
            this.activeLayer = null;
        }
    }
}
