package app.editor3;

import android.view.View;
import android.widget.FrameLayout;

import app.fontfilter.ItemStore;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Runs when a category's fonts have loaded in the background: the shared store takes the fresh
 * list, the spinner goes and the font list is refreshed.
 */
public final class FontLoadCallback implements OnSuccessListener {
    public final ItemStore store;
    public final ItemStore fresh;
    public final View list;
    public final FrameLayout container;
    public final ViewRefresher refresher;

    public FontLoadCallback(ItemStore store, ItemStore fresh, View list, FrameLayout container, ViewRefresher refresher) {
        this.store = store;
        this.fresh = fresh;
        this.list = list;
        this.container = container;
        this.refresher = refresher;
    }

    @Override
    public void onSuccess(Object result) {
        // The category was set on the shared store when the load started; only the list moves.
        store.setItems(fresh.loadedItems);
        // Clears the spinner before the list is refreshed.
        container.removeAllViews();
        refresher.refresh();
    }
}
