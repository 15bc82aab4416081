/*
 * Font list click handler. It applies the clicked font to the whole text of the selected overlay
 * through the panel's update wrapper, then scrolls the list to that row. It clicks the given view
 * only once the font importer reports its fonts loaded.
 */
package app.editor3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.list.ClickAction;
import app.list.ItemClickCallback;
import app.list.ListScroller;
import app.font2.FontAdapter;
import app.layer.TextOverlay;
import app.media.EditorSession;

public final class SelectionListener2 implements ItemClickCallback
{
    public final TextToolsPanel host;
    public final FontAdapter sorter;
    public final View view;
    public final RecyclerView recyclerView;

    public SelectionListener2(final TextToolsPanel host, final FontAdapter sorter, final RecyclerView recyclerView, final View view) {
        super();
        this.host = host;
        this.sorter = sorter;
        this.recyclerView = recyclerView;
        this.view = view;
    }

    @Override
    public void onItemClick(final int n, final ClickAction clickAction, final Object... array) {
        final TextOverlay currentOverlay = ((EditorSession) host.host).editor.getSelectedText();
        if (currentOverlay != null) {
            // The font is looked up inside TextApplyRunnable when it runs, not here.
            host.runWithUpdate(currentOverlay, new TextApplyRunnable(currentOverlay, sorter, n));
        }
        // Scrolling and the click happen even when no overlay is selected; the click action and
        // extra arguments are ignored.
        ListScroller.scrollTo(recyclerView, n);
        if (host.fontImporter.fontsLoaded) {
            view.performClick();
        }
    }
}
