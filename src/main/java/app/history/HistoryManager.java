package app.history;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.Iterator;

import app.action.Action;
import app.editor.panel.ControlsBar;
import app.layer.OverlayLayer;

/**
 * Undo and redo stacks of the editor session. The newest entry is first in each stack. A change
 * to a layer is opened with beginChange(layer) (also named get, begin, beginEdit, ...), which
 * copies the layer's state, and finished with commit(layer) on the returned entry.
 */
public class HistoryManager {
    public ArrayDeque<Action> undoStack = new ArrayDeque<>();
    public ArrayDeque<Action> redoStack = new ArrayDeque<>();
    /** The undo stack as a collection, for callers that take a pushed entry out again. */
    public final AbstractCollection<Action> actions = new AbstractCollection<Action>() {
        @Override
        public Iterator<Action> iterator() {
            return undoStack.iterator();
        }

        @Override
        public int size() {
            return undoStack.size();
        }
    };
    public ChangeListener changeListener;
    /** The editor session (an EditorSession). */
    public ControlsBar host;
    /** Sequence number of the next entry. */
    public int nextId;
    public int group;

    /**
     * Told when an entry was pushed, removed, undone or redone.
     */
    public interface ChangeListener {
        void onHistoryChanged();
    }

    public final void notifyChanged() {
        ChangeListener listener = changeListener;
        if (listener != null) {
            listener.onHistoryChanged();
        }
    }

    /**
     * Opens a change of the layer: the returned entry holds the layer's state from now and goes on
     * the undo stack when it is committed.
     */
    public final Dispatcher beginChange(OverlayLayer layer) {
        if (layer == null) {
            // A null layer gets the shared EMPTY entry, whose commit does nothing.
            return Dispatcher.EMPTY;
        }
        Dispatcher dispatcher = new Dispatcher(layer);
        dispatcher.controls = host;
        dispatcher.history = this;
        dispatcher.group = group;
        // nextId only advances on push, so entries opened before the next push share a sequence
        // number.
        dispatcher.sequence = nextId;
        return dispatcher;
    }

    public final Dispatcher get(OverlayLayer layer) {
        return beginChange(layer);
    }

    public final Dispatcher begin(OverlayLayer layer) {
        return beginChange(layer);
    }

    public final Dispatcher beginEdit(OverlayLayer layer) {
        return beginChange(layer);
    }

    public final Dispatcher createEntry(OverlayLayer layer) {
        return beginChange(layer);
    }

    public final Dispatcher record(OverlayLayer layer) {
        return beginChange(layer);
    }

    public final Dispatcher dispatcherFor(OverlayLayer layer) {
        return beginChange(layer);
    }

    public final Dispatcher textDispatcherFor(OverlayLayer layer) {
        return beginChange(layer);
    }

    public final Dispatcher beginRepeatChange(OverlayLayer layer) {
        return beginChange(layer);
    }

    /**
     * Opens a change and pushes it at once; the caller completes it with apply(layer) or takes it
     * out of actions again when the change is dropped.
     */
    public final Dispatcher snapshot(OverlayLayer layer) {
        Dispatcher dispatcher = beginChange(layer);
        // Until apply(layer) runs, the pushed entry holds only the before-state. Undo then
        // restores it, while redo finds no after-state and does nothing.
        push(dispatcher);
        return dispatcher;
    }

    /**
     * Puts an entry on top of the undo stack and clears the redo stack. An entry that is already
     * on the undo stack is not pushed twice.
     */
    public final void push(Action action) {
        // Duplicates are found with equals over the whole stack, so each push is linear in the
        // stack's size.
        if (action == null || action == Dispatcher.EMPTY || undoStack.contains(action)) {
            return;
        }
        // Entries made elsewhere get the session as their owner, as beginChange gives them.
        if (action.controls == null) {
            action.controls = host;
        }
        undoStack.addFirst(action);
        // Any new change ends the redo branch.
        redoStack.clear();
        // Only an actual push uses a number; a refused entry does not advance nextId.
        nextId++;
        notifyChanged();
    }

    public final void pushBase(Action action) {
        push(action);
    }

    public final void add(Action action) {
        push(action);
    }

    public final void commit(Action action) {
        push(action);
    }

    /**
     * Records that the layer was added at the index, so undo takes it out again.
     */
    public final void recordAdd(OverlayLayer layer, int index) {
        // Pushed at once, so it clears the redo stack like any other change.
        push(new LayerAddAction(layer, index));
    }

    public final void insert(OverlayLayer layer, int index) {
        recordAdd(layer, index);
    }
}
