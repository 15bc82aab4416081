package app.history;

import app.action.Action;
import app.editor.panel.ControlsBar;
import app.galtatec.FileBackedBitmap;
import app.layer.BitmapItem;
import app.layer.OverlayLayer;
import app.media.EditorSession;

/**
 * Undo entry of a photo-layer crop: the layer's image file moves from oldPath to newPath. Undo
 * points the layer back at the old file and redo at the new one; the layer is found by its
 * current file.
 */
public final class Command extends Action {
    public String oldPath;
    public String newPath;
    public ControlsBar owner;

    @Override
    public void apply() {
        swap(oldPath, newPath);
    }

    @Override
    public void revert() {
        swap(newPath, oldPath);
    }

    /**
     * The layer is matched by path, not by reference. When no layer shows the from file, nothing
     * changes.
     */
    private void swap(String from, String to) {
        EditorSession session = (EditorSession) owner;
        for (OverlayLayer layer : session.editor.overlays) {
            if (layer instanceof BitmapItem) {
                BitmapItem item = (BitmapItem) layer;
                // Only the first layer showing the from file is switched; the search stops there.
                if (item.bitmap != null && from != null && from.equals(item.bitmap.filePath)) {
                    // A new image object is loaded from the target file on every undo and redo.
                    FileBackedBitmap image = new FileBackedBitmap();
                    image.filePath = to;
                    image.ensureBitmapLoaded();
                    item.bitmap = image;
                    session.view.invalidate();
                    return;
                }
            }
        }
    }
}
