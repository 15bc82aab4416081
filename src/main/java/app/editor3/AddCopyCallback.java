package app.editor3;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;

import app.editor.panel.OverlayItem;
import app.editor.panel.RenderSurface;
import app.layer.TextOverlay;

/**
 * Runs when a copy of the selected text was saved as a style: the new style goes first in the
 * styles grid (after its add button), and the grid scrolls to it.
 */
public final class AddCopyCallback implements OnSuccessListener<Object> {
    public final TextToolsPanel panel;
    public final TextOverlay copy;
    public final RenderSurface adapter;
    public final RecyclerView recyclerView;

    public AddCopyCallback(TextToolsPanel panel, TextOverlay copy, RenderSurface adapter, RecyclerView recyclerView) {
        this.panel = panel;
        this.copy = copy;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be an entry; any other type throws ClassCastException here.
        OverlayItem.Entry entry = (OverlayItem.Entry) result;
        // An entry that comes back without an overlay takes the copy this callback was built with.
        if (entry.overlay == null) {
            entry.overlay = copy;
        }
        adapter.items.add(0, entry);
        // Position 0 is the add button, so the new style shows at position 1.
        adapter.notifyItemInserted(1);
        // Scrolling to 1 rather than 0 brings the new style into view, not only the add button.
        recyclerView.scrollToPosition(1);
    }
}
