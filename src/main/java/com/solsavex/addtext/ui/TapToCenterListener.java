/*
 * Snaps an EditorSeekBar to the midpoint of its range when a confirmed single tap lands within
 * slopPx of the bar's centre on both axes. It then tells the bar's delegate that tracking stopped.
 */
package com.solsavex.addtext.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TapToCenterListener extends GestureDetector.SimpleOnGestureListener {
    public final int slopPx;
    public final EditorSeekBar bar;

    public TapToCenterListener(EditorSeekBar bar, int slop) {
        this.bar = bar;
        slopPx = slop;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // Only a bar with a negative minimum snaps to its middle on a centre tap
        if (bar.min >= 0) return false;

        float dx = e.getX() - bar.getMeasuredWidth() / 2f;
        if (Math.abs(dx) > slopPx) return false;

        float dy = e.getY() - bar.getMeasuredHeight() / 2f;
        if (Math.abs(dy) > slopPx) return false;

        // Integer midpoint: min -100 and max 100 give 0, while min -50 and max 25 give -12, since
        // Java division truncates toward zero.
        int center = (bar.min + bar.max) / 2;
        bar.applyProgress(center, true);

        if (bar.delegate != null)
            bar.delegate.onTrackingStopped();

        return true;
    }
}
