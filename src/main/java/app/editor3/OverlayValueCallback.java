/*
 * Acts both as a value callback with two modes and as a list selection listener. Mode 0 applies a
 * progress value to a text overlay through the tools panel and shows it in a label. Other modes
 * handle confirming a resized range in the range editor. As a selection listener, it applies the
 * chosen color together with the seek bar's current progress. The meaning of target, extra and
 * view depends on the mode.
 */
package app.editor3;

import android.widget.TextView;

import app.common.ActionRunnable;
import app.layer.TextOverlay;
import app.list.BaseListAdapter;
import com.solsavex.addtext.ui.EditorSeekBar;
import com.solsavex.addtext.video.ScrollListener;
import com.solsavex.addtext.video.TextRangeController;

public final class OverlayValueCallback implements ValueCallback2, BaseListAdapter.ProgressListener {
    public final int mode;
    public final Object target;
    public final Object extra;
    public final Object view;

    public OverlayValueCallback(Object target, Object extra, Object view, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
        this.view = view;
    }

    @Override
    public void accept(Object value) {
        switch (this.mode) {
            case 0:
                updateProgress((Integer) value);
                return;
            default:
                applyRangeResult((Boolean) value);
                return;
        }
    }

    void updateProgress(final Integer progress) {
        TextToolsPanel tools = (TextToolsPanel) target;
        TextOverlay overlay = (TextOverlay) extra;
        tools.runWithUpdate(overlay, new TaskRunnable(1, overlay, progress));
        ((TextView) view).setText(String.valueOf(progress));
    }

    void applyRangeResult(Boolean confirmed) {
        ScrollListener editor = (ScrollListener) target;
        TextRangeController controller = editor.controller;
        // When the value is not confirmed or no text is selected, the controller's action 2 is
        // posted to its main handler instead.
        if (confirmed) {
            String key = controller.selectedText;
            if (key != null) {
                controller.rangeView.removeRange(key);
                // The old range is removed from both the view and the map before the new range is
                // added with the same color.
                TextRangeController.RangeSpan range = (TextRangeController.RangeSpan) controller.rangesByText.remove(key);
                int[] bounds = (int[]) extra;
                String added = TextRangeController.applyRange(controller, range.color, bounds[0], bounds[1]);
                // If applyRange returns null, the method returns without posting the fallback
                // action and without redrawing.
                if (added != null) {
                    controller.rangeView.setRangeSelected(added, true);
                    controller.selectionListener.setRangeSelected(added, true);
                    int[] outer = (int[]) view;
                    // re-adds the pieces between the outer bounds and the new bounds
                    TextRangeController.applyRange(controller, range.color, outer[0], bounds[0]);
                    TextRangeController.applyRange(controller, range.color, bounds[1], outer[1]);
                    controller.rangeView.invalidate();
                }
                return;
            }
        }
        controller.mainHandler.post(new ActionRunnable(2, controller));
    }

    @Override
    public void onSelect(int i) {
        Integer value = i;
        int progress = ((EditorSeekBar) view).getProgress();
        TextToolsPanel.applyColor((TextOverlay) extra, value, progress);
    }

}
