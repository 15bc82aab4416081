package app.media;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.OnSuccessListener;

import app.history.HistoryManager;
import app.layer.BitmapItem;

/**
 * Two session callbacks: with an AddTextPanel it follows the overlay history and enables undo and
 * redo while each has entries; with a BitmapItem it installs the bitmap that a PathTask loaded.
 */
public final class SessionCallback implements HistoryManager.ChangeListener, OnSuccessListener<Object> {

    public final AddTextPanel panel;
    public final BitmapItem item;

    public SessionCallback(AddTextPanel panel) {
        this.panel = panel;
        this.item = null;
    }

    public SessionCallback(BitmapItem item) {
        this.panel = null;
        this.item = item;
    }

    @Override
    public void onHistoryChanged() {
        // Only the panel form follows history; the bitmap form ignores this call.
        if (panel == null) return;
        HistoryManager manager = ((EditorSession) panel.controlsBar).history;
        // Each button follows its own stack, so undo and redo can both be enabled at once.
        panel.undoButton.setEnabled(manager.undoStack.size() > 0);
        panel.redoButton.setEnabled(!manager.redoStack.isEmpty());
    }

    @Override
    public void onSuccess(Object result) {
        // The panel form, or a result that is not a Bitmap, leaves the item unchanged.
        if (item == null || !(result instanceof Bitmap)) return;
        item.bitmap.bitmap = (Bitmap) result;
    }
}
