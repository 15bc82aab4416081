package com.solsavex.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {

    }

    @Override
    public final boolean p(View child, int scrollAxis) {
        // Only vertical nested scrolls are tracked; other axes get no scroll callbacks.
        return scrollAxis == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

	@Override
	public final void k(View view, int dyConsumed) {
        FloatingActionButton child = (FloatingActionButton) view;
        // Downward scroll hides a visible button, upward scroll shows a hidden one; the visibility
        // checks keep repeated scroll events from re-triggering.
        if(dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            child.h(null, true);
        } else if(dyConsumed < 0 && child.getVisibility() != View.VISIBLE){
            child.n(null, true);
        }
	}
}
