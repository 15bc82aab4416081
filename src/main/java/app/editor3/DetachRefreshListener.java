/*
 * Runs when the picker view leaves the window and then unregisters itself, so it acts only once.
 * It reads the refresh flag and the saved position from one-element arrays supplied by its
 * creator. It reads the scroll position from the importer's fontLoader, which it clears at the
 * end. The steps run in order: repopulate, then scroll, then fall back to the default category if
 * the list is empty.
 */
package app.editor3;

import android.view.View;

import java.util.List;

import app.font2.FontItem;
import app.fontfilter.FontCategory;

/**
 * Restores the font list, its scroll position and category when the picker view is detached.
 */
public final class DetachRefreshListener extends AttachListener {
    public final FontImporter importer;
    public final PickerCallback holder;
    public final boolean[] flags;
    public final int[] positions;
    public final View attachedView;

    public DetachRefreshListener(FontImporter importer, PickerCallback holder,
                          boolean[] flags, int[] positions, View attachedView) {
        this.importer = importer;
        this.holder = holder;
        this.flags = flags;
        this.positions = positions;
        this.attachedView = attachedView;
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        boolean needRefresh = flags[0];
        // The saved position is used only when the loader's position lies outside 0..size-1. For
        // example, with 10 items, currentPos -1 and savedPosition 4 scroll to 4 without selecting
        // anything.
        int savedPosition = positions[0];
        // Read first, because the loader reference is set to null at the end of this method.
        int currentPos = importer.fontLoader.getScrollPosition();

        FontPickerClickListener outer = ((FontPickerClickListener.Holder) holder).outer;

        // Re-populate from the font filter
        if (needRefresh) {
            // Favorites are hidden for the SAVED and DOWNLOADED categories.
            outer.adapter.hideFavorites = (outer.owner.itemStore.category == FontCategory.SAVED
                    || outer.owner.itemStore.category == FontCategory.DOWNLOADED);
            outer.adapter.reset();
            List<FontItem> items = outer.owner.itemStore.items();
            outer.adapter.setItems(items);
            // The preview text prefers the subcategory's family name and falls back to the
            // category's.
            if (outer.owner.itemStore.subCategory != null) {
                outer.adapter.previewText = outer.owner.itemStore.subCategory.familyName;
            } else {
                outer.adapter.previewText = outer.owner.itemStore.category.familyName;
            }
        }

        // Restore scroll position
        if (currentPos >= 0 && currentPos < outer.adapter.items.size()) {
            outer.list.scrollToPosition(currentPos);
            // Only the loader's position is also marked as selected.
            outer.adapter.selectItem(currentPos, true);
        } else if (savedPosition >= 0 && savedPosition < outer.adapter.items.size()) {
            outer.list.scrollToPosition(savedPosition);
        }

        // Fall back to the default category when the list is empty
        if (outer.adapter.items.isEmpty()) {
            outer.owner.itemStore.selectCategory(FontCategory.DEFAULT);
            List<FontItem> recovery = outer.owner.itemStore.items();
            outer.adapter.setItems(recovery);
        }

        importer.fontLoader = null;
        // Because it removes itself, a later detach of the same view does not repeat the restore.
        attachedView.removeOnAttachStateChangeListener(this);
    }
}
