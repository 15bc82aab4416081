package app.list;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base of the editor's list adapters: holds the items, the selected positions and the click
 * listener. Subclasses create and bind their own rows and call super.onBindViewHolder first.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public ArrayList<T> items = new ArrayList<>();

    /** Selected positions; only selected ones are kept (a deselected key is deleted). */
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();
    /** The same array under the names the multi-choice font list uses. */
    public final SparseBooleanArray checkedPositions = selectedItems;
    /**
     * All three names refer to one array, so a change through any of them shows in the others.
     */
    public final SparseBooleanArray selectedFiles = selectedItems;

    /** Told about row clicks by the adapters' click handlers. */
    public ItemClickCallback listener;
    /** Told when a multi-choice row is checked or unchecked. */
    public ChangeListener changeListener;

    /** With multiSelect, selecting a row keeps the rows already selected. */
    public boolean multiSelect;
    /** Whether a second tap on the selected row clears it (read by the click handlers). */
    public boolean selectable;

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Marks the row selected or not; a row whose holder is not bound to a position is left alone.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        // A holder that is not bound to a position has no selection state to show.
        if (position != RecyclerView.NO_POSITION) {
            holder.itemView.setSelected(isSelected(position));
        }
    }

    /**
     * Replaces the items with the given ones and redraws the list. The same list object is kept
     * (it is copied first, so passing the list itself is safe).
     */
    public void setItems(Collection<? extends T> newItems) {
        ArrayList<T> copy = new ArrayList<>();
        if (newItems != null) {
            copy.addAll(newItems);
        }
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    /** The item at a position, or null for a position outside the list. */
    public T getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public T getItemAt(int position) {
        return getItem(position);
    }

    public int indexOfItem(T item) {
        return items.indexOf(item);
    }

    /** Appends an item and shows it. */
    public void addItem(T item) {
        items.add(item);
        // The new item is last, at size - 1 after the add.
        notifyItemInserted(items.size() - 1);
    }

    /** Puts an item first and shows it; the selected positions move down with their rows. */
    public void insertItem(T item) {
        items.add(0, item);
        // Keys are read from a clone because the array is cleared while they are moved. Selected
        // {0, 2} becomes {1, 3}.
        SparseBooleanArray moved = selectedItems.clone();
        selectedItems.clear();
        for (int i = 0; i < moved.size(); i++) {
            selectedItems.put(moved.keyAt(i) + 1, true);
        }
        notifyItemInserted(0);
    }

    public boolean isSelected(int position) {
        // A position that was never put counts as unselected.
        return selectedItems.get(position, false);
    }

    /**
     * Selects a position (a negative one selects nothing). Without multiSelect the rows selected
     * before are cleared. With notify, the rows whose state changed are redrawn.
     */
    public void selectItem(int position, boolean notify) {
        if (!multiSelect) {
            // The size is taken before the clear. notifyItemChanged only schedules a rebind, so
            // the old rows redraw after the clear, as unselected.
            int size = selectedItems.size();
            for (int i = 0; i < size; i++) {
                int old = selectedItems.keyAt(i);
                if (old != position && notify) {
                    notifyItemChanged(old);
                }
            }
            selectedItems.clear();
        }
        if (position >= 0) {
            // Without multiSelect the array was just cleared, so this is always true. With
            // multiSelect, a row that is already selected is not redrawn.
            boolean changed = !selectedItems.get(position, false);
            selectedItems.put(position, true);
            if (changed && notify) {
                notifyItemChanged(position);
            }
        }
    }

    public void setSelection(int position, boolean notify) {
        selectItem(position, notify);
    }

    public void selectPosition(int position, boolean notify) {
        selectItem(position, notify);
    }

    public void setSelected(int position, boolean notify) {
        selectItem(position, notify);
    }

    /** Selects the row holding the given item (nothing when it is absent). */
    public void selectItem(T item) {
        restoreItem(item);
    }

    /** Selects the row holding the given item again, for example after the list was rebuilt. */
    public void restoreItem(Object item) {
        // An absent item gives -1; without multiSelect that still clears the current selection.
        selectItem(items.indexOf(item), true);
    }

    /** Clears every selected row and redraws those rows. */
    public void clearSelection() {
        int size = selectedItems.size();
        for (int i = 0; i < size; i++) {
            // Notified before the clear; the rebinds run later and see the cleared array.
            notifyItemChanged(selectedItems.keyAt(i));
        }
        selectedItems.clear();
    }

    public void deselectAll() {
        clearSelection();
    }

    /** The first selected position, or -1 when none is selected. */
    public int getSelectedPosition() {
        // SparseBooleanArray keeps its keys in ascending order, so this is the lowest selected
        // position.
        return selectedItems.size() > 0 ? selectedItems.keyAt(0) : -1;
    }

    /** The item at the first selected position, or null. */
    public T getSelection() {
        // With nothing selected, -1 falls outside the list and gives null.
        return getItem(getSelectedPosition());
    }

    public T getSelectedItem() {
        return getSelection();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void rebuild() {
        notifyDataSetChanged();
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    /** Told which row of a multi-choice list changed its check state. */
    public interface ChangeListener {
        void onItemChanged(int position);
    }

    /** Takes a picked value (a colour, a position or a progress value). */
    public interface SelectionListener {
        void onSelect(int value);
    }

    /** Takes a picked colour; as a row listener it gets the tapped position. */
    public interface ColorPickedListener extends ItemClickCallback {
        void onColorPicked(int value);

        @Override
        default void onItemClick(int position, ClickAction action, Object... extra) {
            // The row position is passed on as the picked value.
            onColorPicked(position);
        }
    }

    /** A value listener that can also stand where a colour listener is expected. */
    public interface ProgressListener extends SelectionListener, ColorPickedListener {
        @Override
        default void onColorPicked(int value) {
            // So a row click reaches onSelect with the row position.
            onSelect(value);
        }
    }

    /** Takes a changed colour from a colour panel. */
    public interface ColorSelectionCallback extends SelectionListener {
        void onColorChanged(int color);

        @Override
        default void onSelect(int color) {
            // A value from the panel reaches onColorChanged unchanged.
            onColorChanged(color);
        }
    }

    /** A row listener kind used by the sticker list. */
    public interface ItemListener extends ItemClickCallback {
    }
}
