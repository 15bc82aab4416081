/*
 * Passes a settings row's switch change to the adapter's clickListener as that row's action id,
 * then redraws the row.
 */
package app.editor5;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.velvavo.photo.SettingsActivity;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity.InfoAdapter adapter;
    public final SettingsActivity.InfoViewHolder holder;

    public SettingsCheckListener(SettingsActivity.InfoAdapter _adapter, SettingsActivity.InfoViewHolder _holder) {
        adapter = _adapter;
        holder = _holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        SettingsActivity.InfoAdapter adapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        // Changes are acted on only while the row's view is attached to a parent.
        if (viewHolder.itemView.getParent() != null) {
            // The item is looked up by the holder's current binding position, so the action sent
            // matches the row as it is now bound.
            Integer id = adapter.items.get(viewHolder.getBindingAdapterPosition()).action;
            adapter.clickListener.accept(id);
            adapter.notifyItemChanged(viewHolder.getBindingAdapterPosition());
        }
    }
}
