/*
 * Horizontal scroll view whose touch handling can be switched off and whose scroll position drives
 * a RecyclerView. While intercepting, it feeds events to a GestureDetector with a
 * TapGestureListener. Each scroll change moves the listener's RecyclerView by the gap between this
 * view's scrollX and the list's own horizontal offset.
 */
package com.solsavex.addtext.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    public final GestureDetector gestureDetector;
    public boolean touchEnabled = true;
    public ScrollChangeListener scrollListener;


    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);

        gestureDetector = new GestureDetector(context, new TapGestureListener(CustomHorizontalScrollView.this));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // With touch disabled, events are neither intercepted nor handled by this view.
        if (!touchEnabled) return false;

        // The detector sees every event before the superclass decides on interception, so taps are
        // noticed even when a child would take them.
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            int scrollX = getScrollX();
            // The listener must be a ScrollListener; any other ScrollChangeListener makes this
            // cast throw ClassCastException.
            RecyclerView recyclerView = ((ScrollListener) scrollListener).controller.recyclerView;
            // Scrolls by the difference, for example scrollX 300 against a list offset of 250
            // scrolls the list 50 px right.
            recyclerView.scrollBy(scrollX - recyclerView.computeHorizontalScrollOffset(), 0);
        }

        int i = getScrollX();
    }

    public void setScrollChangeListener(ScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * Marker type with no methods; implementations are cast to ScrollListener where used.
     */
    public interface ScrollChangeListener {
    }
}
