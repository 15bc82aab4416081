/*
 * Applies the seek bar's progress as a color span over the currently selected text range. The
 * range is parsed from selectedText. Nothing happens when the text is empty, when it does not
 * parse, or when delta is 0.
 */
package com.solsavex.addtext.video;

import android.text.TextUtils;

import com.solsavex.addtext.ui.EditorSeekBar;

public final class SeekBarListener implements EditorSeekBar.SeekListener {

    public final EditorContainer controller;

    public SeekBarListener(EditorContainer controller) {
        this.controller = controller;
    }

    @Override
    public final void onValueChanged(int delta, int progress) {

        // A delta of 0 is ignored, so only actual changes get applied.
        if (delta == 0) {
            return;
        }

        TextRangeController rangeController = (TextRangeController) controller.tapListener;
        if (!TextUtils.isEmpty(rangeController.selectedText)) {
            int[] range = TextRangeController.parseRange(rangeController.selectedText);
            if (range != null) {
                // range[0] and range[1] are the start and end indexes parsed from the selection
                // key.
                rangeController.document.applyColorSpan(progress, range[0], range[1]);

                // -16777216 is 0xFF000000, opaque black in Android's ARGB int form.
                rangeController.updateRangeColor(-16777216, rangeController.selectedText);
            }
        }
    }

    /**
     * Releasing the bar needs no extra step, since each change was already applied.
     */
    @Override
    public final void onTrackingStopped() {
    }
}
