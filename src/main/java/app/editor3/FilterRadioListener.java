/*
 * Reloads the font list in the background when a category radio button is checked. The checked
 * view's String tag is matched against the FontCategory tags. On a match, the shared flags are
 * set, a spinner is added, the loader adapter is emptied and the shared store is reset to the new
 * category. A new ItemStore is filled by an ImageSaveTask on the font download executor. Success
 * goes to FontLoadCallback; failure replaces the container content with an empty view built around
 * a DeferredTask.
 */
package app.editor3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;

import app.font2.FontAdapter;
import app.fontfilter.FontCategory;
import app.fontfilter.ItemStore;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public final class FilterRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final FrameLayout container;
    public final FontImporter importer;
    public final View emptyView;
    public final boolean[] flags;
    public final AppCompatActivity host;
    public final ItemStore store;
    public final View fontList;
    public final ViewRefresher callback;

    public FilterRadioListener(FontImporter importer, View emptyView, boolean[] flags, FrameLayout container, AppCompatActivity host, ItemStore store, View fontList, ViewRefresher callback) {
        this.importer = importer;
        this.emptyView = emptyView;
        this.flags = flags;
        this.container = container;
        this.host = host;
        this.store = store;
        this.fontList = fontList;
        this.callback = callback;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int id) {
        // Hidden first, so even an unmatched tag leaves the empty view hidden.
        emptyView.setVisibility(View.GONE);
        String tag = (String) group.findViewById(id).getTag();
        FontCategory found = null;
        for (FontCategory c : FontCategory.values()) {
            if (c.tag.equals(tag)) {
                found = c;
                break;
            }
        }
        // An unknown tag stops here, before any state is reset.
        if (found == null) {
            return;
        }
        // Sets every entry; flags[0] is the value DetachRefreshListener reads as its refresh
        // request when it is given this array.
        Arrays.fill(flags, true);
        ProgressBar spinner = EditorViewFactory.createProgressBar(host);
        container.addView(spinner);
        importer.fontLoader.reset();
        FontAdapter adapter = importer.fontLoader;
        adapter.items.clear();
        adapter.notifyChanged();
        final FontCategory target = found;
        ItemStore current = store;
        current.category = target;
        Arrays.fill(current.loadedFlags, true);
        current.subCategory = null;
        current.filteredItems = null;
        current.loadedItems = null;
        // The task fills this new store, not the shared one; both stores are handed to the success
        // callback.
        final ItemStore fresh = new ItemStore();
        ExecutorService executor = FontDownloadFragment.executor;
        final Task task = TaskRunner.call(new ImageSaveTask(fresh, target, 0), executor);
        ViewRefresher refresher = callback;
        task.addOnSuccessListener(new FontLoadCallback(store, fresh, fontList, container, refresher));
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Removes the spinner along with any other content before the empty view is added.
                container.removeAllViews();
                container.addView(FontImporter.createEmptyView(host, store, new DeferredTask(0, refresher, store)));
            }
        });
    }
}
