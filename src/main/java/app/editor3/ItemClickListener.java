/*
 * Row click listener shared by FontListAdapter and ToolButtonAdapter, with its position field
 * acting as a branch selector. The owner and holder are cast to the matching adapter and holder
 * types, so a mismatched pair throws.
 */
package app.editor3;

import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import app.list.BaseListAdapter;
import app.list.ClickAction;
import app.list.ItemClickCallback;


public final class ItemClickListener implements View.OnClickListener
{
    public final RecyclerView.ViewHolder holder;
    public final BaseListAdapter owner;
    /**
     * Not a row index: the actual row is read from the holder on each click.
     */
    public final int position;

    public ItemClickListener(final BaseListAdapter owner, final RecyclerView.ViewHolder holder, final int position) {
        super();
        this.position = position;
        this.owner = owner;
        this.holder = holder;
    }

    // 0 toggles the selection of a font row; otherwise the click goes to the tool adapter's callback
    @Override
    public void onClick(final View view) {
        switch (this.position) {
            case 0: {
                final FontListAdapter fontAdapter = (FontListAdapter) this.owner;
                // Read at click time rather than bind time, so it reflects any rows inserted or
                // removed since.
                final int adapterPosition = ((FontListAdapter.FontViewHolder) this.holder).getAdapterPosition();
                final boolean selected = fontAdapter.isSelected(adapterPosition);
                final SparseBooleanArray selectedItems = fontAdapter.selectedItems;
                if (selected) {
                    // Deleting rather than storing false keeps only selected positions in the
                    // sparse array.
                    selectedItems.delete(adapterPosition);
                }
                else {
                    selectedItems.put(adapterPosition, true);
                }
                final BaseListAdapter.ChangeListener changeListener = fontAdapter.changeListener;
                if (changeListener != null) {
                    changeListener.onItemChanged(adapterPosition);
                }
                // notifyItemChanged rebinds the row, so onBindViewHolder sets the checkbox from
                // the updated selection.
                fontAdapter.notifyItemChanged(adapterPosition);
                return;
            }
            default: {
                final ToolButtonAdapter adapter = (ToolButtonAdapter) this.owner;
                final int adapterPosition = ((ToolButtonAdapter.ToolButtonHolder) this.holder).getAdapterPosition();
                // -1 means the holder has no adapter position, for example while it is being
                // removed, and such clicks are dropped.
                if (adapterPosition != -1) {
                    final ItemClickCallback clickCallback = adapter.listener;
                    if (clickCallback != null) {
                        clickCallback.onItemClick(adapterPosition, ClickAction.ITEM);
                    }
                }
                return;
            }
        }
    }
}
