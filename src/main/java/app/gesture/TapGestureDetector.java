/*
 * Reports a tap when the most recently pressed pointer lifts within 100 ms and 20 px of where it
 * went down. Each down or pointer-down replaces the tracked pointer, position and time, and only
 * the lift of that pointer is tested. It always returns REJECT, so it never claims the touch
 * stream.
 */
package app.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;

import app.util.GeometryUtils;

/**
 * Detects a single-tap gesture
 */
public final class TapGestureDetector implements GestureHandler {
    public interface Listener {
        void onTap();
    }

    public final Listener listener;
    public final long tapTimeout;  // maximum duration of a tap, ms
    public final float tapSlop;    // maximum distance of a tap, px
    /**
     * Id of the most recently pressed pointer; lifts of other pointers are ignored.
     */
    public int activePointerId;
    public final PointF downPos = new PointF();
    public long downTime;

    public TapGestureDetector(Listener listener) {
        this.listener = listener;
        this.tapTimeout = 100;
        this.tapSlop = 20f;
    }

    @Override
    public GestureResult onTouchEvent(final MotionEvent event) {
        final int index = event.getActionIndex();
        final int pointerId = event.getPointerId(index);
        final float x = event.getX(index);
        final float y = event.getY(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN: {
                this.activePointerId = pointerId;
                downPos.set(x, y);
                // Wall-clock time in milliseconds, compared with the lift time.
                this.downTime = System.currentTimeMillis();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                if (pointerId == this.activePointerId) {
                    // Send signal if both time and distance are under specified thresholds
                    final PointF upPos = new PointF(x, y);
                    final long upTime = System.currentTimeMillis();
                    // Example: down at 1000 ms and lift at 1080 ms, 5 px away, gives a tap; a lift
                    // at 1150 ms does not, since 150 exceeds the 100 ms timeout.
                    if (GeometryUtils.distance(upPos, this.downPos) <= this.tapSlop && upTime-this.downTime <= this.tapTimeout)
                        listener.onTap();
                }
                break;
            }
        }
        return GestureResult.REJECT;
    }
}
