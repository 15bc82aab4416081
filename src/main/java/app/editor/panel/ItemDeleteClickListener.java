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
        // Unlike a normal click, delete does not require the overlay to be loaded. The index is
        // the adapter position minus 1.
        if (surface.listener == null) return;
        RecyclerView.d0_2 viewHolder = this.holder;
        OverlayItem.Entry entry = surface.getEntry(viewHolder.b());
        if (entry == null) return;
        surface.listener.onAction(viewHolder.b() - 1,
                ClickAction.DELETE,
                entry);
    }
}
