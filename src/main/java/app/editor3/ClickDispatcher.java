/*
 * Handles clicks for two unrelated lists, with the behaviour picked by the kind given at
 * construction. Kind 0 removes a view from its parent and scrolls a header section's list to its
 * last row. Any other kind treats the target as the recents adapter and, when it has a listener,
 * opens the tapped recent image in the main activity as a one-item media list.
 */
package app.editor3;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.editor2.OverlayResultCallback;
import app.media.MediaUtils;
import app.media.StickerItem;
import com.velvavo.photo.MainActivity;
import com.media.lib.project.MediaData;

import java.util.ArrayList;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ClickDispatcher(int i, Object ctx, Object payload) { this.kind = i; this.target = ctx; this.extra = payload; }

    @Override
    public final void onClick(View v) {
        Object ctx = this.target;
        Object payload = this.extra;
        switch (this.kind) {
            case 0: {
                HeaderSection.Holder holder = (HeaderSection.Holder) ctx;
                EditorViewFactory.detachFromParent((View) payload);
                HeaderSection section = holder.section;
                // scroll to the last row
                ((LinearLayoutManager) section.recyclerView.getLayoutManager())
                        .scrollToPositionWithOffset(section.adapter.getItemCount() - 1, 0);
                break;
            }
            default: {
                 MainActivity.RecentsAdapter group = (MainActivity.RecentsAdapter) ctx;
                 MainActivity.RecentsListener listener = group.listener;
                 if (listener != null) {
                     // The position is read at click time, so it follows the row's current place
                     // after inserts or removals; it must be a valid index into items.
                     StickerItem item = group.items.get(((MainActivity.RecentsAdapter.PhotoViewHolder) payload).getBindingAdapterPosition());
                     OverlayResultCallback callback = (OverlayResultCallback) listener;
                     // The listener must be an OverlayResultCallback whose target is the
                     // MainActivity; any other listener type fails the cast.
                     MainActivity self = (MainActivity) callback.target;
                     MediaData data = MediaUtils.buildImageMediaData(item.uri.toString(), item.name);
                     ArrayList list = new ArrayList<>();
                     list.add(data);
                     // openMedia gets the "recent" source tag and a one-element list built from
                     // the item's URI string and name.
                     self.openMedia("recent", list);
                 }
                 break;
            }
        }
    }
}
