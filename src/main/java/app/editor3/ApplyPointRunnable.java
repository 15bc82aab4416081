/*
 * Holds a controller, an int and an int array, and when run passes the array's first two entries
 * and the int to padding on the controller's document.
 */
package app.editor3;

import com.solsavex.addtext.video.TextRangeController;

public final class ApplyPointRunnable implements Runnable {
    public final TextRangeController video;
    public final int value;
    public final int[] point;

    public ApplyPointRunnable(TextRangeController controller, int color, int[] range) {
        video = controller;
        value = color;
        point = range;
    }

    @Override
    public void run() {
        // padding takes the value as a boxed Integer.
        Integer boxedColor = value;
        video.document.padding(point[0], point[1], boxedColor);
    }
}
