/*
 * Holds a controller, a font item and an int array, and when run passes the font and the array's
 * first two entries to addFont on the controller's document.
 */
package app.editor3;

import app.font2.FontItem;

import com.solsavex.addtext.video.TextRangeController;

public final class ApplyGridPointRunnable implements Runnable {
    public final TextRangeController video;
    public final FontItem grid;
    public final int[] point;

    public ApplyGridPointRunnable(TextRangeController controller, FontItem font, int[] range) {
        video = controller;
        grid = font;
        point = range;
    }

    @Override
    public void run() {
        // The array is read when this runs, not when it is built, so it must hold at least two
        // entries by then.
        video.document.addFont(grid, point[0], point[1]);
    }
}
