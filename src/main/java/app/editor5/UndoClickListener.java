/*
 * Performs one undo step per click. It takes the command at the front of the undo deque, applies
 * it to the history's target, puts it at the front of the redo deque and notifies the history
 * listener. With an empty undo deque the click does nothing and the listener is not called.
 */
package app.editor5;

import android.view.View;

import app.editor.command.UndoHistory.HistoryListener;
import app.editor.command.Command;
import app.editor.command.UndoHistory;

import com.velvavo.photo.ImageEditorActivity;

public final class UndoClickListener implements View.OnClickListener {

    public final ImageEditorActivity editor;

    public UndoClickListener(ImageEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        UndoHistory history = editor.projectManager.history;

        if (history.undoStack.size() > 0) {
            Command command = history.undoStack.removeFirst();
            command.apply(history.target);
            // Adding at the front makes the redo deque last-in-first-out, so the command undone
            // most recently is the one at its head.
            history.redoStack.addFirst(command);

            UndoHistory.HistoryListener listener = history.listener;

            if (listener != null) {
                listener.onHistoryChanged();
            }
        }
    }
}
