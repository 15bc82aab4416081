/*
 * Forwards a list selection to an item callback, pairing the chosen index with the text overlay
 * fixed at construction.
 */
package app.editor3;

import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.list.BaseListAdapter;

public final class SelectionForwarder implements BaseListAdapter.ProgressListener {
    public final TimelineBinder.ItemCallback callback;
    public final OverlayLayer overlay;

    public SelectionForwarder(TimelineBinder.ItemCallback callback, TextOverlay overlay) {
        this.callback = callback;
        this.overlay = overlay;
    }

    @Override
    public final void onSelect(int index) {
        this.callback.apply(this.overlay, index);
    }
}
