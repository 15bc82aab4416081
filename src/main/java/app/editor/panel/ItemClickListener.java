/*
 * Click handler for a RenderSurface row. It forwards an ITEM action with the row's entry to the
 * surface's item listener, and skips rows with no listener, no entry or no loaded overlay.
 */
package app.editor.panel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.list.ClickAction;

public final class ItemClickListener implements View.OnClickListener {
    public final RenderSurface adapter;
    public final RenderSurface.ItemHolder holder;

    public ItemClickListener(
            RenderSurface renderSurface, RenderSurface.ItemHolder itemHolder) {
        this.adapter = renderSurface;
        this.holder = itemHolder;
    }

    @Override
    public final void onClick(View view) {
        RenderSurface surface = this.adapter;
        if (surface.itemListener == null) return;
        RecyclerView.ViewHolder viewHolder = this.holder;
        OverlayItem.Entry entry = surface.getEntry(viewHolder.getAdapterPosition());
        if (entry == null) return;
        if (entry.overlay == null) return;
        // The reported index is the adapter position minus one, so the row at position 3 is
        // reported as 2.
        surface.itemListener.onAction(viewHolder.getAdapterPosition() - 1,
                ClickAction.ITEM,
                entry);
    }
}
