/*
 * On an item click, passes the clicked position to the value listener together with the current
 * text overlay, if there is one, and then scrolls the recycler to that position.
 */
package app.editor3;

import androidx.recyclerview.widget.RecyclerView;

import app.list.ClickAction;
import app.list.ItemClickCallback;
import app.media.EditorSession;
import app.list.ListScroller;

public final class ItemActionDelegate implements ItemClickCallback {
    public final TextToolsPanel host;
    public final TextToolsPanel.TextValueListener callback;
    public final RecyclerView recycler;

    public ItemActionDelegate(TextToolsPanel t, TextToolsPanel.TextValueListener u, RecyclerView v) {
        host = t;
        callback = u;
        recycler = v;
    }

    @Override
    public void onItemClick(int i, ClickAction v, Object[] oa) {
        var layer = ((EditorSession) host.host).editor.getTextOverlay();
        if (layer != null) callback.onValueChanged(layer, i);
        // The scroll happens even when there is no text overlay, so the list still follows the
        // click.
        ListScroller.scrollTo(recycler, i);
    }
}
