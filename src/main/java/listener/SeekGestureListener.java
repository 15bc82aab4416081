package listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.solsavex.addtext.ui.VerticalSeekBar;

/**
 * Tap handling of the vertical seek bar: a bar whose minimum is negative snaps to its midpoint
 * when a tap falls within slopPx of its centre on both axes.
 */
public final class SeekGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final VerticalSeekBar bar;
    public final int slopPx;

    public SeekGestureListener(VerticalSeekBar bar, int slop) {
        this.bar = bar;
        this.slopPx = slop;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // Bars starting at zero or above never snap; false leaves the tap unhandled.
        if (bar.getMin() >= 0) return false;

        float dx = e.getX() - bar.getMeasuredWidth() / 2f;
        if (Math.abs(dx) > slopPx) return false;

        float dy = e.getY() - bar.getMeasuredHeight() / 2f;
        if (Math.abs(dy) > slopPx) return false;

        // Integer midpoint: min -50 and max 50 give 0, while min -5 and max 0 give -2.
        bar.setProgress((bar.getMin() + bar.getMax()) / 2);
        return true;
    }
}
