/*
 * Task callback that stores a loaded TextOverlay into its list entry. It shows the overlay in the
 * row's preview only while the holder still sits at the position the load began for.
 */
package app.editor.panel;

import app.layer.TextOverlay;
import tasks.TaskCallback;
import tasks.TaskResult;

public final class OverlayLoadCallback implements TaskCallback {
    public final OverlayItem.Entry state;
    public final int position;
    public final RenderSurface.ItemHolder holder;

    public OverlayLoadCallback(
            OverlayItem.Entry entry,
            int i,
            RenderSurface.ItemHolder itemHolder) {
        this.state = entry;
        this.position = i;
        this.holder = itemHolder;
    }

    @Override
    public final Object then(TaskResult loadResult) {
        // A failed load leaves the entry without an overlay and the preview untouched.
        if (loadResult.getError() == null) {
            Object result = loadResult.getResult();
            // The task result must be a TextOverlay, or this cast throws ClassCastException.
            TextOverlay overlay = (TextOverlay) result;
            OverlayItem.Entry entry = this.state;
            entry.overlay = overlay;
            RenderSurface.ItemHolder viewHolder = this.holder;
            int currentPos = viewHolder.getAdapterPosition();
            // A recycled holder may now show another row; the entry still keeps the overlay for
            // when its row binds again.
            if (this.position == currentPos) {
                viewHolder.previewView.setTextOverlayPreview(entry.overlay);
            }
        }
        return null;
    }
}
