package app.editor3;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Runs the helper against the list, for posting to run later.
 */
public final class ScrollRunnable implements Runnable {
    public final androidx.recyclerview.widget.w_2 helper;
    public final RecyclerView recyclerView;

    public ScrollRunnable(EditorViewFactory.ListHelper helper, RecyclerView recyclerView) {
        this.helper = helper;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        helper.a(recyclerView);
    }
}
