package app.editor5;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.velvavo.photo.SettingsActivity;

/**
 * Forwards a toggle to the settings listener by item id, then redraws that row.
 */
public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity.Adapter adapter;
    public final SettingsActivity.Holder holder;

    public SettingsCheckListener(SettingsActivity.Adapter _adapter, SettingsActivity.Holder _holder) {
        adapter = _adapter;
        holder = _holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        SettingsActivity.Adapter adapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        // Acts only while the row is attached. A detached, recycled holder has no valid position
        // to look up.
        if (viewHolder.a.getParent() != null) {
            Integer id = adapter.items.get(viewHolder.b()).id;
            adapter.listener.onSettingChanged(id);
            adapter.notifyChanged(viewHolder.b());
        }
    }
}
