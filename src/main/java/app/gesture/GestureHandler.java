package app.gesture;

import android.view.MotionEvent;

/**
 * Generic interface for touch gesture handlers
 */
public interface GestureHandler {
    /**
     * Handle touch events for this gesture
     */
    public GestureResult onTouchEvent(MotionEvent event);
}
