/*
 * Handles a tap on a background colour tile; the tapped colour reaches the handler as the first
 * extra argument.
 */
package app.palette;

import androidx.recyclerview.widget.RecyclerView;

import app.editor2.BackgroundToolPanel;
import app.list.BaseListAdapter;
import app.list.ClickAction;
import app.list.ItemClickCallback;
import app.list.ListScroller;

/**
 * Applies a tapped background colour: one undo snapshot, the colour on the view, and the gradient
 * list's selection cleared.
 */
public final class ColorTileListener implements ItemClickCallback {
    public final BackgroundToolPanel host;
    public final RecyclerView list;
    public final BaseListAdapter gradientAdapter;

    public ColorTileListener(BackgroundToolPanel host, RecyclerView list, BaseListAdapter gradientAdapter) {
        this.host = host;
        this.list = list;
        this.gradientAdapter = gradientAdapter;
    }

    @Override
    public void onItemClick(int position, ClickAction action, Object... extra) {
        // Without an Integer colour in extra[0] the tap does nothing, so no empty undo snapshot is
        // pushed.
        if (extra == null || extra.length == 0 || !(extra[0] instanceof Integer)) {
            return;
        }
        // The snapshot is taken before the colour changes so that undo returns to the previous
        // background.
        host.pushSnapshot();
        host.videoView.showBackgroundColor((Integer) extra[0], true);
        ListScroller.scrollTo(list, position);
        // Clearing the gradient list keeps it from still showing a chosen gradient once a plain
        // colour is applied.
        gradientAdapter.clearSelection();
    }
}
