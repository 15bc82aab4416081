/*
 * One click handler shared by three unrelated views: the constructor's kind picks the branch, and
 * target is cast to the type that branch expects (0 a BackgroundToolPanel, 1 an EditorContainer,
 * anything else a RenderSurface). Kind 0 moves the selection between aspect-ratio views, kind 1
 * runs a bold-style edit on the selected text range, and the default forwards an add action to the
 * surface's item listener.
 */
package app.editor2;

import android.graphics.Color;
import android.view.View;

import app.editor3.DeferredFlipVertical;
import app.editor.panel.RenderSurface;
import com.solsavex.addtext.video.EditorContainer;
import com.solsavex.addtext.video.TextRangeController;

import app.list.ClickAction;
import app.list.ItemClickCallback;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Must match the class of target, since each branch casts without checking; a mismatch throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                BackgroundToolPanel panel = (BackgroundToolPanel) target;
                View oldView = panel.selectedRatioView;
                // Clicking the view that is already selected does nothing, so the ratio is not
                // applied again.
                if (oldView != view) {
                    if (oldView != null) {
                        oldView.setSelected(false);
                    }
                    Object o = view.getTag();
                    if (o != null) {
                        String tag = (String) o;
                        // The tag must be a numeric string; a ratio of zero or below still selects
                        // the view but leaves the panel's ratio unchanged.
                        float ratio = Float.parseFloat(tag);
                        if (ratio > 0) {
                            panel.applyRatio(ratio);
                        }
                    }
                    view.setSelected(true);
                    panel.selectedRatioView = view;
                    return;
                }
                return;
            }
            case 1: {
                EditorContainer canvas = (EditorContainer) target;
                TextRangeController vm = (TextRangeController) canvas.tapListener;
                if (vm.checkSelection()) {
                    int[] range = TextRangeController.parseRange(vm.selectedText);
                    if (range != null) {
                        // Whether bold is already set over range[0] to range[1] is handed to the
                        // edit task, which the controller then runs through runEdit.
                        boolean apply = vm.document.style.bold.isRangeSet(range[0], range[1]);
                        DeferredFlipVertical task = new DeferredFlipVertical(vm, apply, range);
                        vm.runEdit(task);
                        vm.updateRangeColor(Color.BLACK, vm.selectedText);
                    }
                }
                return;
            }
            default: {
                RenderSurface canvas = (RenderSurface) target;
                // With no listener registered, the click is ignored.
                ItemClickCallback listener = canvas.itemListener;
                if (listener != null) {
                    listener.onItemAction(0, ClickAction.ADD);
                }
                return;
            }
        }
    }
}
