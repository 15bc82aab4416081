package app.editor3;

import app.font2.FontItem;

import com.solsavex.addtext.video.TextRangeController;

/**
 * Deferred call that adds the stored font item to the document at the stored coordinates.
 */
public final class ApplyGridPointRunnable implements Runnable {
    public final TextRangeController video;
    public final FontItem grid;
    public final int[] point;

    public ApplyGridPointRunnable(TextRangeController fl, FontItem f0, int[] ia) {
        video = fl;
        grid = f0;
        point = ia;
    }

    @Override
    public void run() {
        var g = video.document;

        var v = point;
        var x = v[0];
        var y = v[1];
        g.addFont(grid, x, y);
    }
}
