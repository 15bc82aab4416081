package app.editor3;

import app.font2.FontItem;
import com.solsavex.addtext.video.TextRangeController;

/**
 * Sets the font of one range [start, end) of the range editor's text.
 */
public final class FontRangeTask implements Runnable {
    public final TextRangeController controller;
    public final FontItem font;
    public final int[] range;

    public FontRangeTask(TextRangeController controller, FontItem font, int[] range) {
        this.controller = controller;
        this.font = font;
        this.range = range;
    }

    @Override
    public final void run() {
        // range[0] is the start and range[1] the exclusive end; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        controller.document.addFont(font, range[0], range[1]);
    }
}
