/*
 * A CoordinatorLayout behavior that hides a floating action button while content scrolls down and
 * shows it again when content scrolls up. It reacts only to vertical nested scrolls.
 */
package com.solsavex.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {

    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout parent, FloatingActionButton child, View directTargetChild, View target, int scrollAxis, int type) {
        // Accepting only vertical scrolls means onNestedScroll is never called for horizontal
        // ones.
        return scrollAxis == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

	@Override
	public final void onNestedScroll(CoordinatorLayout parent, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // A positive dyConsumed means content moved down; the visibility test stops a hide from
        // being started on a button that is already hidden.
        if(dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                    // Setting INVISIBLE after the hide animation means the show branch, which
                    // tests for anything but VISIBLE, fires on the next upward scroll.
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        } else if(dyConsumed < 0 && child.getVisibility() != View.VISIBLE){
            child.show();
        }
	}
}
