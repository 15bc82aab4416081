package app.editor3;

import com.solsavex.addtext.video.TextRangeController;

/**
 * Applies the strikethrough range to the controller's document.
 */
public final class ApplyRangeRunnable implements Runnable {
    public final TextRangeController view;
    public final boolean flag;
    public final int[] values;

    public ApplyRangeRunnable(final TextRangeController view,
                       final boolean flag,
                       final int[] values) {
        this.view = view;
        this.flag = flag;
        this.values = values;
    }

    /**
     * Strikes through from values[0] to values[1]; flag is inverted, so true removes the
     * strikethrough.
     */
    @Override
    public void run() {
        this.view.document.applyStrikethrough(this.values[0], this.values[1], !this.flag);
    }
}
