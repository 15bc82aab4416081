package com.solsavex.common.ui.recycleview;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list layout whose smooth scrolls run at a set speed and stop with the target item in
 * the middle of the list.
 */
public class SpeedScrollLinearLayoutManager extends LinearLayoutManager {

    /** Milliseconds to scroll one inch. */
    public static final float MILLIS_PER_INCH = 50f;

    public SpeedScrollLinearLayoutManager(Context context) {
        // Horizontal and not reversed.
        super(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Moves the target's centre onto the list's centre whatever the snap preference;
                // the halves use integer division. A list spanning 0..1080 and an item at 100..300
                // give 540 - 200 = 340.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 50 ms per inch: at 420 dpi about 0.12 ms per pixel, the same physical speed on
                // every screen.
                return MILLIS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
