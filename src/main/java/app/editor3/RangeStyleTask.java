package app.editor3;

import com.solsavex.addtext.video.TextRangeController;

/**
 * Sets the text size of one range [start, end) of the range editor's text.
 */
public final class RangeStyleTask implements Runnable {
    public final TextRangeController controller;
    public final int size;
    public final int[] range;

    public RangeStyleTask(TextRangeController controller, int size, int[] range) {
        this.controller = controller;
        this.size = size;
        this.range = range;
    }

    @Override
    public final void run() {
        // range[0] is the start and range[1] the exclusive end. The array is read when the task
        // runs, not when it is made.
        controller.document.applyTextSize(size, range[0], range[1], true);
    }
}
