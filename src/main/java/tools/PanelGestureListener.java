package tools;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener of the texture preview: a single tap runs the action.
 */
public final class PanelGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Runnable action;

    public PanelGestureListener(Runnable action) {
        this.action = action;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down is needed: otherwise GestureDetector drops the rest of the
        // gesture and no tap is ever reported.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Confirmed taps arrive only once a double tap is ruled out, so the action fires after a
        // short delay.
        action.run();
        return true;
    }
}
