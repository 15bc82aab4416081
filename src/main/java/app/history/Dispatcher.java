package app.history;

import app.action.Action;
import app.layer.OverlayLayer;
import app.media.EditorSession;

/**
 * Undo entry for one layer: a copy of the layer from before the change is taken when the entry
 * is created, a copy from after it when the change is finished. Undo and redo put one of the two
 * back into the live layer.
 */
public class Dispatcher extends Action {

    /** Shared entry for no layer; it records nothing. */
    public static final Dispatcher EMPTY = new Dispatcher();

    /** The live layer. */
    public OverlayLayer target;
    /** The layer as it was before the change. */
    public OverlayLayer overlay;
    /** The layer as it was after the change. */
    public OverlayLayer result;
    /** The history the entry goes to when it is finished; null until a history hands it out. */
    public HistoryManager history;
    /**
     * Copied from the history when the entry is opened. sequence is the history's next id at that
     * moment.
     */
    public int group;
    public int sequence;

    public Dispatcher() {
    }

    public Dispatcher(OverlayLayer layer) {
        this.target = layer;
        // The before-state is taken here, so the entry must be opened before the layer is changed.
        this.overlay = copyOf(layer);
    }

    /**
     * Takes the state after the change, without pushing the entry.
     */
    public void apply(OverlayLayer layer) {
        // EMPTY never takes state, since every change without a layer shares it.
        if (this == EMPTY || layer == null) {
            return;
        }
        // An entry made with the no-argument constructor takes its live layer from the first call.
        if (target == null) {
            target = layer;
        }
        // Each call replaces the after-state, so the last call before an undo wins.
        result = copyOf(layer);
    }

    public final void capture(OverlayLayer layer) {
        apply(layer);
    }

    public final void finish(OverlayLayer layer) {
        apply(layer);
    }

    /**
     * Takes the state after the change and pushes the entry to its history.
     */
    public void commit(OverlayLayer layer) {
        if (this == EMPTY) {
            return;
        }
        apply(layer);
        // Without a history the entry keeps its after-state but is never pushed.
        if (history != null) {
            history.push(this);
        }
    }

    public final void record(OverlayLayer layer) {
        commit(layer);
    }

    public final void dispatch(OverlayLayer layer) {
        commit(layer);
    }

    public final void endEdit(OverlayLayer layer) {
        commit(layer);
    }

    public final void add(OverlayLayer layer) {
        commit(layer);
    }

    @Override
    public void apply() {
        restore(result);
    }

    @Override
    public void revert() {
        restore(overlay);
    }

    public final void restore(OverlayLayer state) {
        if (target == null || state == null) {
            return;
        }
        // A fresh copy goes in, so the stored state stays unchanged for the next undo or redo.
        OverlayLayer copy = copyOf(state);
        // A layer that cannot be duplicated is left as it is.
        if (copy == null) {
            return;
        }
        target.copyStateFrom(copy);
        target.notifyChanged();
        // the layer's tools (made when the add-text tool first opens) show its values again, as
        // EditState does after an undo or redo
        if (controls instanceof EditorSession && ((EditorSession) controls).controller != null) {
            ((EditorSession) controls).controller.refreshLayer(target);
        }
    }

    static OverlayLayer copyOf(OverlayLayer layer) {
        if (layer == null) {
            return null;
        }
        try {
            return layer.duplicate();
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }
}
