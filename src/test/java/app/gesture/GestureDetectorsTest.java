package app.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Canvas pan / pinch-zoom: pan slop, two-finger tracking, taps and the dispatch of both. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GestureDetectorsTest {

    private final List<String> calls = new ArrayList<>();

    private final PanGestureDetector.Listener panListener = new PanGestureDetector.Listener() {
        @Override public void onPanStart(float x, float y) { calls.add("start " + (int) x + "," + (int) y); }
        @Override public void onPanMove(float x, float y) { calls.add("move " + (int) x + "," + (int) y); }
        @Override public void onPanEnd() { calls.add("end"); }
    };

    private final TwoFingerGestureDetector.Listener pinchListener = new TwoFingerGestureDetector.Listener() {
        @Override public void onGestureBegin(float x1, float y1, float x2, float y2) { calls.add("begin " + (int) x1 + "," + (int) x2); }
        @Override public void onGestureUpdate(float x1, float y1, float x2, float y2) { calls.add("update " + (int) x1 + "," + (int) x2); }
        @Override public void onGestureEnd() { calls.add("pinchEnd"); }
    };

    private static MotionEvent one(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /** Event with pointers of the given ids at x positions (y = 0). */
    private static MotionEvent many(int action, int index, int[] ids, float[] xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
        }
        int a = action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        return MotionEvent.obtain(0, 0, a, ids.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void panStartsPastTheSlopAndEndsOnUpOrSecondFinger() {
        PanGestureDetector pan = new PanGestureDetector(panListener);
        assertEquals(GestureResult.ACCEPT, pan.onTouchEvent(one(MotionEvent.ACTION_DOWN, 10, 10)));
        pan.onTouchEvent(one(MotionEvent.ACTION_MOVE, 25, 10));
        assertTrue(calls.isEmpty());
        pan.onTouchEvent(one(MotionEvent.ACTION_MOVE, 40, 10));
        pan.onTouchEvent(one(MotionEvent.ACTION_MOVE, 45, 12));
        assertEquals(GestureResult.REJECT, pan.onTouchEvent(one(MotionEvent.ACTION_UP, 45, 12)));
        assertEquals(List.of("start 10,10", "move 40,10", "move 45,12", "end"), calls);

        calls.clear();
        pan.touchSlop = 0f;
        pan.onTouchEvent(one(MotionEvent.ACTION_DOWN, 5, 5));
        pan.onTouchEvent(many(MotionEvent.ACTION_POINTER_DOWN, 1, new int[]{0, 1}, new float[]{5, 50}));
        pan.onTouchEvent(many(MotionEvent.ACTION_MOVE, 0, new int[]{0, 1}, new float[]{9, 50}));
        assertEquals(List.of("start 5,5", "move 5,5", "end"), calls);
    }

    @Test
    public void twoFingersBeginUpdateAndEnd() {
        TwoFingerGestureDetector pinch = new TwoFingerGestureDetector(pinchListener);
        assertEquals(GestureResult.REJECT, pinch.onTouchEvent(one(MotionEvent.ACTION_DOWN, 0, 0)));
        assertEquals(GestureResult.ACCEPT,
                pinch.onTouchEvent(many(MotionEvent.ACTION_POINTER_DOWN, 1, new int[]{0, 1}, new float[]{0, 100})));
        pinch.onTouchEvent(many(MotionEvent.ACTION_MOVE, 0, new int[]{0, 1}, new float[]{10, 200}));
        // A third finger lifting leaves the pair in place.
        pinch.onTouchEvent(many(MotionEvent.ACTION_POINTER_DOWN, 2, new int[]{0, 1, 2}, new float[]{10, 200, 300}));
        pinch.onTouchEvent(many(MotionEvent.ACTION_POINTER_UP, 2, new int[]{0, 1, 2}, new float[]{10, 200, 300}));
        assertEquals(GestureResult.REJECT,
                pinch.onTouchEvent(many(MotionEvent.ACTION_POINTER_UP, 1, new int[]{0, 1}, new float[]{10, 200})));
        assertEquals(List.of("begin 0,100", "update 10,200", "begin 10,200", "pinchEnd"), calls);
    }

    @Test
    public void firstFingerLiftingHandsTheGestureToTheRemainingOnes() {
        TwoFingerGestureDetector pinch = new TwoFingerGestureDetector(pinchListener);
        pinch.onTouchEvent(one(MotionEvent.ACTION_DOWN, 0, 0));
        pinch.onTouchEvent(many(MotionEvent.ACTION_POINTER_DOWN, 1, new int[]{0, 1}, new float[]{0, 100}));
        pinch.onTouchEvent(many(MotionEvent.ACTION_POINTER_DOWN, 2, new int[]{0, 1, 2}, new float[]{0, 100, 300}));
        calls.clear();
        pinch.onTouchEvent(many(MotionEvent.ACTION_POINTER_UP, 0, new int[]{0, 1, 2}, new float[]{0, 100, 300}));
        assertEquals("pinchEnd", calls.get(0));
        assertEquals("begin 300,100", calls.get(1));
        pinch.onTouchEvent(many(MotionEvent.ACTION_MOVE, 0, new int[]{1, 2}, new float[]{120, 250}));
        assertEquals("update 250,120", calls.get(2));
    }

    @Test
    public void tapNeedsAShortStillTouch() {
        int[] taps = {0};
        TapGestureDetector tap = new TapGestureDetector(() -> taps[0]++);
        // downTime is moved instead of waiting, so the wall clock plays no part.
        assertEquals(GestureResult.REJECT, tap.onTouchEvent(one(MotionEvent.ACTION_DOWN, 10, 10)));
        tap.downTime += 60_000;
        tap.onTouchEvent(one(MotionEvent.ACTION_UP, 15, 12));
        assertEquals(1, taps[0]);

        tap.onTouchEvent(one(MotionEvent.ACTION_DOWN, 10, 10));
        tap.downTime += 60_000;
        tap.onTouchEvent(one(MotionEvent.ACTION_UP, 40, 10));
        tap.onTouchEvent(one(MotionEvent.ACTION_DOWN, 10, 10));
        tap.downTime -= 1_000;
        tap.onTouchEvent(one(MotionEvent.ACTION_UP, 10, 10));
        assertEquals(1, taps[0]);
    }

    @Test
    public void commandStackFeedsEveryDetectorAndAcceptsIfAnyDoes() {
        CommandStack stack = new CommandStack(0);
        stack.add(new PanGestureDetector(panListener));
        stack.add(new TwoFingerGestureDetector(pinchListener));
        assertTrue(stack.dispatch(one(MotionEvent.ACTION_DOWN, 0, 0)));
        assertTrue(stack.dispatch(many(MotionEvent.ACTION_POINTER_DOWN, 1, new int[]{0, 1}, new float[]{0, 100})));
        // The finger left down goes back to the pan detector.
        assertTrue(stack.dispatch(many(MotionEvent.ACTION_POINTER_UP, 1, new int[]{0, 1}, new float[]{0, 100})));
        assertFalse(stack.dispatch(one(MotionEvent.ACTION_UP, 0, 0)));
        assertEquals(List.of("begin 0,100", "pinchEnd"), calls);
    }
}
