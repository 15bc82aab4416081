/*
 * Passes picked colors to the TextRangeController reached through the container's tapListener. A
 * live selection applies only when checkSelection passes; otherwise the color is stored as
 * pendingPosition. A committed color is stored the same way when selectedText is empty, and
 * applied otherwise.
 */
package com.solsavex.addtext.video;

import android.text.TextUtils;

import app.font.ColorPickerHelper;

public final class ProgressListener implements ColorPickerHelper.ColorCommitCallback {

    public final EditorContainer controller;

    public ProgressListener(EditorContainer controller) {
        this.controller = controller;
    }

    @Override
    public final void onColorSelected(int color) {
        var rangeController = (TextRangeController) controller.tapListener;
        if (!rangeController.checkSelection()) {
            rangeController.pendingPosition = color;
        } else {
            rangeController.applyPendingValue(color);
        }
    }

    @Override
    public final void onColorCommitted(int color) {
        var rangeController = (TextRangeController) controller.tapListener;
        if (TextUtils.isEmpty(rangeController.selectedText)) {
            rangeController.pendingPosition = color;
        } else {

            // runDirectly is raised only for this one applyPendingValue call and lowered straight
            // after.
            rangeController.runDirectly = true;
            rangeController.applyPendingValue(color);
            rangeController.runDirectly = false;
        }
    }

}
