package app.gesture;

import android.view.MotionEvent;

import java.util.LinkedList;

/**
 * Hands every touch event to each of its gesture detectors in the order they were added.
 */
public final class CommandStack {
    public final int mode;
    public final LinkedList<GestureHandler> detectors = new LinkedList<>();

    public CommandStack(int mode) {
        this.mode = mode;
    }

    public void add(GestureHandler detector) {
        detectors.add(detector);
    }

    public void addDetector(GestureHandler detector) {
        add(detector);
    }

    public void addHandler(GestureHandler detector) {
        add(detector);
    }

    /**
     * Returns true when at least one detector accepted the event.
     */
    public boolean dispatch(MotionEvent event) {
        boolean accepted = false;
        // There is no early exit: every detector sees every event, even after another has accepted
        // it, so each keeps its own gesture state.
        for (GestureHandler detector : detectors) {
            if (detector.onTouchEvent(event) == GestureResult.ACCEPT) {
                accepted = true;
            }
        }
        return accepted;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        return dispatch(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return dispatch(event);
    }
}
