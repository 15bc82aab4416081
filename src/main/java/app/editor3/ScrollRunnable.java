/*
 * Defers attaching the snap helper to the recycler view until this runnable is executed, so the
 * caller controls when the attachment happens.
 */
package app.editor3;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public final class ScrollRunnable implements Runnable {
    public final SnapHelper helper;
    public final RecyclerView recyclerView;

    public ScrollRunnable(SnapHelper helper, RecyclerView recyclerView) {
        this.helper = helper;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        helper.attachToRecyclerView(recyclerView);
    }
}
