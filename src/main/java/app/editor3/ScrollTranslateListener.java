/*
 * Slides a view out of the way while a font list scrolls down and back when it scrolls up. It also
 * records the first fully visible item when scrolling stops. Which view moves, and how far,
 * depends on the store's category. For local fonts, the show view moves down by its height plus
 * its bottom margin. Otherwise, the anchor moves up by its own height, but only when the list's
 * first font is a Google font.
 */
package app.editor3;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.font2.FontItem;
import app.list.BaseListAdapter;
import app.fontfilter.FontCategory;
import app.fontfilter.ItemStore;

public final class ScrollTranslateListener extends RecyclerView.OnScrollListener {
    /**
     * The previous dy lets animations start only when the scroll direction changes, not on every
     * scroll event.
     */
    public int lastDy;
    public final FontImporter importer;
    public final ItemStore store;
    public final View showView;
    public final View anchor;
    public final int[] offset;

    public ScrollTranslateListener(FontImporter importer, ItemStore store, View showView, View anchor, int[] offset) {
        this.importer = importer;
        this.store = store;
        this.showView = showView;
        this.anchor = anchor;
        this.offset = offset;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // State 0 is the idle state. The offset array comes from the caller, so the saved position
        // is visible outside this listener.
        if (state == 0 && (recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
            this.offset[0] = firstVisibleItem;
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        View anchor;
        View showfont = this.showView;
        ItemStore overlay = this.store;
        View anchor2 = this.anchor;
        int targetShift = 1;
        if (overlay.category == FontCategory.LOCAL) {
            anchor2 = showfont;
            // A height of 120 px and a bottom margin of 16 px give a 136 px downward shift.
            targetShift = anchor2.getHeight() + ((ViewGroup.MarginLayoutParams) anchor2.getLayoutParams()).bottomMargin;
            anchor = anchor2;
        } else {
            BaseListAdapter fontLoader = importer.fontLoader;
            if (!fontLoader.items.isEmpty()) {
                FontItem firstFont = (FontItem) fontLoader.getItem(0);
                if (firstFont.isGoogleFont()) {
                    anchor = anchor2;
                    targetShift = -anchor.getHeight();
                } else {
                    anchor = null;
                }
            } else {
                anchor = null;
            }
        }
        if (anchor == null) {
            return;
        }
        // The view hides when scrolling down while untranslated after a non-positive dy. It shows
        // when scrolling up while translated after a positive dy. Cancelling first stops a running
        // animation from competing with the new one.
        if (dy > 0 && anchor.getTranslationY() == 0.0f && this.lastDy <= 0) {
            anchor.animate().cancel();
            anchor.animate().translationY(targetShift).start();
        } else if (dy < 0 && anchor.getTranslationY() != 0.0f && this.lastDy > 0) {
            anchor.animate().cancel();
            anchor.animate().translationY(0.0f).start();
        }
        this.lastDy = dy;
    }
}
