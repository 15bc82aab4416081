/*
 * Drives SplitRangeView with synthetic touches on a 1000-pixel-wide strip that holds two ranges,
 * "a" covering 100..300 and "b" covering 400..600. A tap swaps which range is selected. A drag
 * moves the selected range, but only up to its neighbour. getAllowedShift clamps each move at the
 * view edges and at the nearest range in the way. The listener records each callback as a string,
 * so the tests check both order and payload.
 */
package com.android.rangeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The per-character range strip of the text tool: tap to select, drag to move. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SplitRangeViewTest {

    /**
     * Shared fixture rebuilt by setUp before each test; heard collects listener callbacks in the
     * order they fire.
     */
    private SplitRangeView view;
    private SplitRangeView.Range2 first;
    private SplitRangeView.Range2 second;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        view = new SplitRangeView(context, null);
        parent.addView(view);
        // The layout gives the view a width of 1000, so pixel positions convert to fractions by
        // dividing by 1000.
        view.layout(0, 0, 1000, 100);
        first = range("a", 100, 200);
        second = range("b", 400, 200);
        // Selection changes are logged as "tag=bool" and finished moves as "tag start..end"
        // fractions.
        view.listener = new SplitRangeView.SelectionListener() {
            @Override
            public void setRangeSelected(Object tag, boolean selected) {
                heard.add(tag + "=" + selected);
            }

            @Override
            public void onSelected(Object tag, float startFraction, float endFraction) {
                heard.add(tag + " " + startFraction + ".." + endFraction);
            }
        };
    }

    /**
     * Adds the range straight to view.ranges, so it is drawn and hit-tested with no other
     * registration.
     */
    private SplitRangeView.Range2 range(String tag, int start, int width) {
        SplitRangeView.Range2 range = new SplitRangeView.Range2();
        range.tag = tag;
        range.start = start;
        range.width = width;
        view.ranges.add(range);
        return range;
    }

    private void touch(int action, float x, long down) {
        // All events share one down time and sit at y = 50, inside the 100-pixel height; each is
        // recycled once handled.
        MotionEvent event = MotionEvent.obtain(down, down + 20, action, x, 50f, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tapSelectsTheRangeUnderItAndDeselectsTheOther() {
        // The tap at 450 lands inside "b" (400..600). The expected log has "a" deselected before
        // "b" is selected.
        first.selected = true;
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 450f, down);
        touch(MotionEvent.ACTION_UP, 450f, down);

        assertTrue(second.selected);
        assertFalse(first.selected);
        assertEquals(List.of("a=false", "b=true"), heard);
    }

    @Test
    public void dragMovesTheSelectedRangeUpToItsNeighbourAndReportsFractions() {
        // The drag starts at 200 inside "a" and moves 150. The right edge of "a" (300) may only
        // reach the start of "b" (400), so the shift is clamped to 100 and start becomes 200.
        // Reported fractions: 200/1000 = 0.2 and 400/1000 = 0.4.
        first.selected = true;
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 200f, down);
        touch(MotionEvent.ACTION_MOVE, 350f, down);
        touch(MotionEvent.ACTION_UP, 350f, down);

        assertEquals(200, first.start);
        assertEquals(200, first.width);
        assertEquals(List.of("a 0.2..0.4"), heard);
    }

    @Test
    public void shiftStopsAtTheViewEdges() {
        // "a" starts at 100, so −300 is clamped to −100, the left edge. "b" ends at 600, so +900
        // is clamped to 400, the gap up to 1000.
        assertEquals(-100, view.getAllowedShift(first, -300));
        assertEquals(400, view.getAllowedShift(second, 900));
    }

    @Test
    public void shiftStopsAtTheNearestRangeOnTheWay() {
        // With "c" at 700..800, "a" moving right stops at "b" (400 − 300 = 100), and "c" moving
        // left stops at the end of "b" (600 − 700 = −100).
        SplitRangeView.Range2 third = range("c", 700, 100);
        assertEquals(100, view.getAllowedShift(first, 900));
        assertEquals(-100, view.getAllowedShift(third, -650));
    }
}
