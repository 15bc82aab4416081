package app.handlers;

import com.solsavex.addtext.video.EditorContainer;
import com.solsavex.addtext.video.TextRangeController;

import app.list.BaseListAdapter;

/**
 * Tone panel callback of the range color list: the picked tone becomes the color of the selected
 * range, or waits as the pending value until a range is selected.
 */
public final class ColorCallback implements BaseListAdapter.SelectionListener {
    public final EditorContainer.EditorCallback callback;

    public ColorCallback(EditorContainer.EditorCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSelect(int color) {
        // The callback must be a TextRangeController, or this cast throws.
        TextRangeController controller = (TextRangeController) callback;
        // With no selected range the color is only kept as pending, and nothing is restyled now.
        if (controller.selectedText == null) {
            controller.pendingPosition = color;
        } else {
            controller.applyPendingValue(color);
        }
    }
}
