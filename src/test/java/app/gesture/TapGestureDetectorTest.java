/*
 * Checks that TapGestureDetector calls its callback once for a quick touch that moves 15 px, and
 * not for one that moves 30 px or one that lasts too long.
 */
package app.gesture;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tap detector (mask brush): a tap must be short and still. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TapGestureDetectorTest {

    /**
     * An event at (x, 10) with zero down and event times.
     */
    private static MotionEvent at(int action, float x) {
        return MotionEvent.obtain(0, 0, action, x, 10, 0);
    }

    @Test
    public void tapNeedsAShortStillTouch() {
        int[] taps = {0};
        TapGestureDetector tap = new TapGestureDetector(() -> taps[0]++);
        // downTime is moved instead of waiting, so the wall clock plays no part.
        assertEquals(GestureResult.REJECT, tap.onTouchEvent(at(MotionEvent.ACTION_DOWN, 10)));
        tap.downTime += 60_000;
        tap.onTouchEvent(at(MotionEvent.ACTION_UP, 25));
        assertEquals(1, taps[0]);

        tap.onTouchEvent(at(MotionEvent.ACTION_DOWN, 10));
        tap.downTime += 60_000;
        tap.onTouchEvent(at(MotionEvent.ACTION_UP, 40));
        tap.onTouchEvent(at(MotionEvent.ACTION_DOWN, 10));
        // Moving downTime a second earlier makes the touch look a second long, too long for a tap
        // even though it did not move.
        tap.downTime -= 1_000;
        tap.onTouchEvent(at(MotionEvent.ACTION_UP, 10));
        assertEquals(1, taps[0]);
    }
}
