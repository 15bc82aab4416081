/*
 * Makes sure the font category is ALL before clicking a view. If another category is active, it
 * resets the category on the font download executor and lets CategoryChangeListener reload the
 * list and click. Otherwise it clicks at once.
 */
package app.editor3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.font2.FontAdapter;
import app.fontfilter.FontCategory;

public final class ConditionalRunnable implements Runnable
{
    public final TextToolsPanel host;
    public final FontAdapter sorter;
    public final View view;
    public final RecyclerView recyclerView;

    public ConditionalRunnable(final TextToolsPanel host, final FontAdapter sorter, final RecyclerView recyclerView, final View view) {
        super();
        this.host = host;
        this.sorter = sorter;
        this.recyclerView = recyclerView;
        this.view = view;
    }

    @Override
    public void run() {
        if (host.itemStore.category != FontCategory.ALL) {
            // The click happens only in the success listener, so a failed reset leaves the view
            // unclicked.
            TaskRunner.submit(new ResetStateCallable(this.host), FontDownloadFragment.executor).addOnSuccessListener(new CategoryChangeListener(this.host, this.sorter, this.recyclerView, this.view));
            return;
        }
        this.view.performClick();
    }
}
