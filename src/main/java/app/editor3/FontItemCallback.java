/*
 * Colour picker callback for one text overlay. While a colour is being chosen, it rebinds the
 * layer through the LayerHandler and shows that colour as the selected entry in the colour list.
 * On commit, it hands the overlay and the colour to the owning ItemCallback.
 */
package app.editor3;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.panel.ControlsBar;
import app.font.ColorPickerHelper;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.action.Action;

public final class FontItemCallback implements ColorPickerHelper.ColorCommitCallback {
    public final TimelineBinder.ItemCallback owner;
    public final OverlayLayer clip;
    public final LayerHandler action;
    public final ControlsBar editorCtx;
    public final Action history;
    public final ColorAdapter adapter;
    public final RecyclerView list;

    public FontItemCallback(TimelineBinder.ItemCallback itemCallback, TextOverlay textOverlay, LayerHandler overlayAction, ControlsBar controlsBar, Action historyHandler, ColorAdapter colorAdapter, RecyclerView recyclerView) {
        this.owner = itemCallback;
        this.clip = textOverlay;
        this.action = overlayAction;
        this.editorCtx = controlsBar;
        this.history = historyHandler;
        this.adapter = colorAdapter;
        this.list = recyclerView;
    }

    @Override
    public final void onColorSelected(int color) {
        TextOverlay textOverlay = (TextOverlay) this.clip;
        this.action.bindLayer(this.editorCtx, this.history, textOverlay);
        ColorAdapter colorAdapter = this.adapter;
        colorAdapter.clearSelection();
        colorAdapter.addColor(color);
        // The selected position is the colour's item index plus 2, so two adapter positions come
        // before the colour items; e.g. a colour at item index 0 is selected at position 2.
        colorAdapter.selectItem(colorAdapter.items.indexOf(Integer.valueOf(color)) + 2, false);
        this.list.scrollToPosition(0);
    }

    @Override
    public final void onColorCommitted(int color) {
        // Only the commit passes the colour to the owner; onColorSelected never calls it.
        this.owner.apply(this.clip, color);
    }
}
