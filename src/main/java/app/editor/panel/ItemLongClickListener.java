/*
 * Long-press handler that toggles which RenderSurface row is selected and redraws the rows whose
 * state changed.
 */
package app.editor.panel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final RenderSurface adapter;
    public final RenderSurface.ItemHolder holder;

    public ItemLongClickListener(
            RenderSurface renderSurface, RenderSurface.ItemHolder itemHolder) {
        this.adapter = renderSurface;
        this.holder = itemHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean result;
        RenderSurface adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        // No entry means nothing to select; returning false leaves the long press unconsumed.
        if (adapter.getEntry(holder.getAdapterPosition()) == null) {
            return false;
        }
        String tag = adapter.getEntry(holder.getAdapterPosition()).tag;
        // Items tagged with "d_" cannot be selected
        if (tag != null && tag.startsWith("d_")) {
            result = false;
        } else {
            // With row 2 selected, a long press on row 2 clears the selection to -1 and refreshes
            // row 2. A long press on row 5 selects 5 and refreshes both 2 and 5.
            int oldPos = adapter.selectedPosition;
            if (oldPos == holder.getAdapterPosition()) {
                adapter.selectedPosition = -1;
            } else {
                adapter.selectedPosition = holder.getAdapterPosition();
            }
            // A negative old position means nothing was selected before, so there is no row to
            // refresh.
            if (oldPos >= 0) {
                adapter.refreshItem(oldPos);
            }
            int newPos = adapter.selectedPosition;
            if (newPos >= 0) {
                adapter.refreshItem(newPos);
            }
            result = true;
        }
        return result;
    }
}
