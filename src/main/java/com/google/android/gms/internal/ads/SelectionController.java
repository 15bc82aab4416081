package com.google.android.gms.internal.ads;

import app.editor.panel.ControlsBar;
import app.layer.OverlayLayer;
import app.media.PreviewEditorSession;

/**
 * Project code (not ads) that the build tool placed in this package: the base of the editor's
 * selection controllers. {@link #m} hands a selected overlay to {@link #onSelection};
 * {@link #l} hides the selection tools through {@link #onHide}.
 */
public abstract class SelectionController {

    /** Which controller this is; only told apart by subclasses. */
    public final int kind;
    /** The editor session (an app.media.EditorSession). */
    public final ControlsBar host;

    public SelectionController(int kind, PreviewEditorSession session) {
        this.kind = kind;
        this.host = session;
    }

    /**
     * Subclasses hide their tools here; l calls it.
     */
    public abstract void onHide();

    public abstract void onSelection(OverlayLayer item);

    /** The layer changed (an undo or redo): its tools show its values again. */
    public final void refreshLayer(OverlayLayer item) {
        onSelection(item);
    }

    /**
     * A newly added layer goes through onSelection like a selected one, so its tools show its
     * values.
     */
    public final void addLayer(OverlayLayer item) {
        onSelection(item);
    }

    public final void l() {
        onHide();
    }

    public final void m(OverlayLayer item) {
        onSelection(item);
    }
}
