/*
 * Applies a stroke to a character range of the controller's text overlay when run. It reuses the
 * stroke width that the range already shares, or falls back to 3 dp when the range has none.
 */
package app.editor3;

import app.layer.TextOverlay;
import app.util.DensityUtils;
import com.solsavex.addtext.video.TextRangeController;

public final class ApplyRangeRunnable2 implements Runnable {
    public final TextRangeController controller;
    public final int position;
    public final int[] bounds;

    public ApplyRangeRunnable2(TextRangeController controller, int position, int[] bounds) {
        this.controller = controller;
        this.position = position;
        this.bounds = bounds;
    }

    @Override
    public final void run() {
        TextOverlay document = controller.document;
        // commonWidth returns -1 when the characters between bounds[0] and bounds[1] share no
        // single width. Both bounds are later passed to applySpanRange in the same order, with the
        // position given at construction as the first argument.
        int strokeWidth = document.style.stroke.commonWidth(this.bounds[0], this.bounds[1]);
        if (strokeWidth == -1) {
            strokeWidth = DensityUtils.dpToPx(3.0f);
        }
        int strokeColor = this.position;
        int bounds = this.bounds[0];
        int length = this.bounds[1];
        document.applySpanRange(strokeColor, strokeWidth, bounds, length);
    }
}
