package app.editor3;

import app.layer.TextOverlay;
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
     * Strikes through from range[0] to range[1]; flag is inverted, so true removes the
     * strikethrough.
     */
    @Override
    public void run() {
        TextOverlay document = this.view.document;

        boolean enabled = !this.flag;
        int[] range = this.values;

        document.applyStrikethrough(range[0], range[1], enabled);
    }
}
