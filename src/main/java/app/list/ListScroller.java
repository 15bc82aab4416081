/*
 * Centres a list item by scrolling: when the item's view is laid out it scrolls by the offset
 * between the item's centre and the list's centre, along whichever axis the layout manager
 * scrolls; otherwise it only brings the item into view.
 */
package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls a list so that an item comes to its middle.
 */
public final class ListScroller {

    private ListScroller() {
    }

    public static void scrollTo(RecyclerView recyclerView, int position) {
        // A null list or negative position does nothing.
        if (recyclerView == null || position < 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View child = layoutManager.findViewByPosition(position);
        if (child == null) {
            // Not laid out yet: bring it into view first.
            recyclerView.smoothScrollToPosition(position);
            return;
        }
        if (layoutManager.canScrollHorizontally()) {
            // Example: a child from 300 to 500 in a list 600 wide gives 400 - 300 = 100, scrolling
            // 100 pixels right.
            int dx = (child.getLeft() + child.getRight()) / 2 - recyclerView.getWidth() / 2;
            recyclerView.smoothScrollBy(dx, 0);
        } else {
            int dy = (child.getTop() + child.getBottom()) / 2 - recyclerView.getHeight() / 2;
            recyclerView.smoothScrollBy(0, dy);
        }
    }

    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        scrollTo(recyclerView, position);
    }

    public static void focusItem(RecyclerView recyclerView, int position) {
        scrollTo(recyclerView, position);
    }
}
