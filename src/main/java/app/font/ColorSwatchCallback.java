/*
 * Receives colours from the picker or sampler for the selected text. Each change is previewed
 * through the ColorChangeListener. A final pick records the prepared history entry and selects the
 * colour in the swatch list, adding it when it is new.
 */
package app.font;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.panel.ControlsBar;
import app.history.Dispatcher;
import app.layer.TextOverlay;
import app.list.BaseListAdapter;
import app.media.EditorSession;

public final class ColorSwatchCallback implements ColorPickerHelper.ColorCommitCallback {
    public final ColorPickerHelper.ColorChangeListener callback;
    public final Dispatcher layer;
    public final TextOverlay item;
    public final ControlsBar holder;
    public final BaseListAdapter adapter;
    public final RecyclerView recycler;

    public ColorSwatchCallback(RecyclerView recyclerView, ColorPickerHelper.ColorChangeListener colorChangeListener,
                               BaseListAdapter baseListAdapter, TextOverlay item, ControlsBar controlsBar,
                               Dispatcher layer) {
        this.callback = colorChangeListener;
        this.layer = layer;
        this.item = item;
        this.holder = controlsBar;
        this.adapter = baseListAdapter;
        this.recycler = recyclerView;
    }

    @Override
    public final void onColorSelected(int color) {
        Dispatcher entry = this.layer;
        // The history entry made when sampling started is filled from the item and added only on a
        // final pick, so live previews add no history.
        entry.capture(item);
        EditorSession listener = (EditorSession) holder;
        listener.history.add(entry);
        callback.showColor(color, false);
        BaseListAdapter swatch = adapter;
        int indexOf = swatch.items.indexOf(Integer.valueOf(color));
        // A colour not yet in the list is inserted and selected, and the list scrolls to its
        // start; an existing colour is only selected.
        if (indexOf < 0) {
            swatch.clearSelection();
            swatch.insertItem(Integer.valueOf(color));
            swatch.selectItem(Integer.valueOf(color));
            recycler.scrollToPosition(0);
        } else {
            swatch.selectPosition(indexOf, false);
        }
    }

    @Override
    public final void onColorCommitted(int color) {
        callback.showColor(color, true);
    }
}
