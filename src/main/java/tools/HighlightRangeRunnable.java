package tools;

import com.solsavex.addtext.video.TextRangeController;

/**
 * Sets the highlight (background) colour of the characters in range ([start, end)) of the
 * controller's text layer.
 */
public final class HighlightRangeRunnable implements Runnable {
    public final TextRangeController controller;
    public final int color;
    public final int[] range;

    public HighlightRangeRunnable(TextRangeController controller, int color, int[] range) {
        this.controller = controller;
        this.color = color;
        this.range = range;
    }

    @Override
    public final void run() {
        // range[0] is the first index and range[1] is one past the last. The array is read at run
        // time, so changes made after construction take effect.
        controller.document.setBackgroundRange(range[0], range[1], color);
    }
}
