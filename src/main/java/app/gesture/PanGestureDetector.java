/*
 * Turns one-finger touch streams into pan callbacks. A press records its position, and once the
 * finger is at least touchSlop away, onPanStart is sent with the press position, then onPanMove
 * with each new position. A lift, a cancel or a second finger then sends onPanEnd. When a
 * two-finger touch drops back to one finger, the remaining finger counts as a new press and must
 * pass the slop again. ACCEPT is returned while a finger is tracked or a pan runs.
 */
package app.gesture;

import android.view.MotionEvent;

import app.util.GeometryUtils;

/**
 * A pan is a move of pressed fingers.
 */
public final class PanGestureDetector implements GestureHandler {
    public interface Listener {
        void onPanStart(final float x, final float y);
        void onPanMove(final float x, final float y);
        void onPanEnd();
    }

    public final Listener listener;
    /**
     * Distance in pixels the finger must move from the press before a pan starts; a value below 1
     * starts the pan on the press itself.
     */
    public float touchSlop; // px
    public boolean touching, dragging;
    public float downX, downY;

    public PanGestureDetector(Listener listener) {
        this.listener = listener;
        this.touchSlop = 20f;
    }

    @Override
    public GestureResult onTouchEvent(final MotionEvent event) {
        final int action = event.getActionMasked();
        final int pointerCount = event.getPointerCount();
        final int actionIndex = event.getActionIndex();
        // Positions come from pointer index 0, so moves follow whichever pointer the event lists
        // first.
        final float x = event.getX();
        final float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                this.downX = x;
                this.downY = y;
                this.dragging = false;
                this.touching = true;
                if (this.touchSlop < 1f) { // Starts the pan immediately when the touch slop is near zero
                    this.dragging = true;
                    listener.onPanStart(x, y);
                    listener.onPanMove(x, y);
                }
                break;
            }
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
            // A second finger ends the pan and clears touching, so moves are ignored until the
            // pointer count drops back to one.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP: {
                if (this.dragging) {
                    this.dragging = false;
                    listener.onPanEnd();
                }
                this.touching = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Checks touch slop
                if (this.dragging) {
                    final int hs = event.getHistorySize();
                    if (hs > 0) {
                        for (int i=0; i < hs; i++) {
                            event.getHistoricalX(i);
                            event.getHistoricalY(i);
                        }
                    }
                    listener.onPanMove(x, y);
                }
                else if (this.touching && GeometryUtils.distance(this.downX, this.downY, x, y) >= this.touchSlop) {
                    // With the default slop of 20, a distance of 19.9 from the press keeps waiting
                    // and 20 starts the pan; the start is reported at the press point so the first
                    // stretch of movement is kept.
                    this.dragging = true;
                    listener.onPanStart(this.downX, this.downY);
                    listener.onPanMove(x, y);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // With two pointers the indices are 0 and 1, so 1 - actionIndex picks the finger
                // still down; it becomes index 0 in later events, the one getX() reads.
                if (pointerCount == 2) {
                    // Continue with the remaining pointer as the new pan start
                    this.downX = event.getX(1 - actionIndex);
                    this.downY = event.getY(1 - actionIndex);
                    this.dragging = false;
                    this.touching = true;
                }
                break;
            }
        }
        // REJECT is returned only once no finger is tracked and no pan runs.
        if (this.dragging || this.touching)
            return GestureResult.ACCEPT;
        else
            return GestureResult.REJECT;
    }
}
