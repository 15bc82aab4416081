package app.editor3;

import android.widget.CompoundButton;

import app.list.BaseListAdapter;

/**
 * Check box of a found-font row: checks or unchecks that row and tells the change listener.
 */
public final class FontCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final FontListAdapter adapter;
    public final FontListAdapter.FontViewHolder holder;

    public FontCheckedListener(FontListAdapter adapter, FontListAdapter.FontViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Read on each change rather than at bind time, so a recycled holder reports its current
        // row.
        int position = holder.getAdapterPosition();
        // A row being recycled has no position and changes nothing.
        if (position == -1) {
            return;
        }
        // Only checked rows are kept in the array.
        if (isChecked) {
            adapter.selectedItems.put(position, true);
        } else {
            adapter.selectedItems.delete(position);
        }
        BaseListAdapter.ChangeListener changeListener = adapter.changeListener;
        if (changeListener != null) {
            // The listener is told of unchecks as well as checks.
            changeListener.onItemChanged(position);
        }
    }
}
