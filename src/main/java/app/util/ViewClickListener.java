package app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseListAdapter;
import app.list.ClickAction;
import app.list.ItemClickCallback;

/**
 * Row click of a colour list: the listener is told first, so it still sees which row was selected
 * before (a second tap on the selected colour opens its tone panel), then the row is selected.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final BaseListAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int mode;

    public ViewClickListener(BaseListAdapter adapter, RecyclerView.ViewHolder holder, int mode) {
        this.adapter = adapter;
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, not bind time, since rows move after inserts and removals.
        int position = holder.getAdapterPosition();
        // A holder that is no longer bound to a row ignores the click.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The listener is optional; the row is selected either way.
        ItemClickCallback listener = adapter.listener;
        if (listener != null) {
            listener.onItemClick(position, ClickAction.ITEM);
        }
        // Runs after the listener, so the listener still sees the previous selection.
        adapter.selectItem(position, true);
    }
}
