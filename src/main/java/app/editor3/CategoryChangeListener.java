/*
 * Success callback run after the font category is reset. It reloads the font list from the panel's
 * item store with favorites hidden and no selection, scrolls to the top, then clicks the given
 * view programmatically.
 */
package app.editor3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.font2.FontAdapter;
import com.google.android.gms.tasks.OnSuccessListener;

public final class CategoryChangeListener implements OnSuccessListener
{
    public final TextToolsPanel host;
    public final FontAdapter sorter;
    public final View view;
    public final RecyclerView recyclerView;

    public CategoryChangeListener(final TextToolsPanel host, final FontAdapter sorter, final RecyclerView recyclerView, final View view) {
        super();
        this.host = host;
        this.sorter = sorter;
        this.recyclerView = recyclerView;
        this.view = view;
    }

    @Override
    public void onSuccess(final Object result) {
        this.sorter.clearSelection();
        this.sorter.hideFavorites = true;
        this.sorter.setItems(this.host.itemStore.items());
        this.recyclerView.scrollToPosition(0);
        final View target = this.view;
        // The tag is set before performClick so it is already present when the view's click
        // listener runs.
        target.setTag("category_change");
        target.performClick();
    }
}
