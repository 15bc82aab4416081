package app.editor3;

import com.solsavex.addtext.video.TextRangeController;

/**
 * Deferred call that passes the stored value and the two point coordinates to the document's
 * padding method.
 */
public final class ApplyPointRunnable implements Runnable {
    public final TextRangeController video;
    public final int value;
    public final int[] point;

    public ApplyPointRunnable(TextRangeController fl, int i, int[] ia) {
        video = fl;
        value = i;
        point = ia;
    }

    @Override
    public void run() {
        // Boxed because padding takes an object argument.
        Integer obj = value;
        var a = point;
        int val = a[0];
        int diff = a[1];
        video.document.padding(val, diff, obj);
    }
}
