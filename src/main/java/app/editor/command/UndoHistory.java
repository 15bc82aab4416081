/*
 * Keeps executed commands on an undo stack with the newest at the head, plus a redo stack. Pushing
 * a command clears redo and, once ImageConfig has set listener, schedules a delayed draft save.
 * entries aliases undoStack and target aliases session.
 */
package app.editor.command;

import java.util.ArrayDeque;

public final class UndoHistory {
    public ArrayDeque<Command> undoStack = new ArrayDeque<>();
    public ArrayDeque redoStack = new ArrayDeque();
    public ImageConfig session;
    // The same objects under the names other parts use.
    public final ArrayDeque<Command> entries = undoStack;
    public final ImageConfig target;
    public HistoryListener listener;

    public UndoHistory(ImageConfig imageConfig) {
        this.session = imageConfig;
        this.target = imageConfig;
    }

    public final void push(Command command) {
        this.undoStack.addFirst(command);
        this.redoStack.clear();
        HistoryListener historyListener = this.listener;
        if (historyListener != null) {
            ((ImageConfig) historyListener).scheduleSave();
        }
    }

    public interface HistoryListener {
        /** An undo or redo changed the project. */
        void onHistoryChanged();
    }
}
