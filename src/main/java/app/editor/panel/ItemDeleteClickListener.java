/*
 * Click handler that sends a DELETE action for a RenderSurface row. Unlike the item click, it
 * fires even when the entry's overlay has not loaded yet.
 */
package app.editor.panel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.list.ClickAction;

public final class ItemDeleteClickListener implements View.OnClickListener {
    public final RenderSurface adapter;
    public final RenderSurface.ItemHolder holder;

    public ItemDeleteClickListener(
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
        // The adapter position minus one is passed, so position 1 is reported as index 0.
        surface.itemListener.onAction(viewHolder.getAdapterPosition() - 1,
                ClickAction.DELETE,
                entry);
    }
}
