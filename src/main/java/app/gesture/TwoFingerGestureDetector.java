package app.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Tracks two pressed pointers and reports the begin, update and end of a two-finger gesture.
 */
public final class TwoFingerGestureDetector implements GestureHandler {
    /**
     * Pointer ids of the two fingers in the gesture; -1 means no finger assigned.
     */
    public int pointer1Id, pointer2Id;
    public final PointF pointer1Pos = new PointF();
    public final PointF pointer2Pos = new PointF();

    public final Listener listener;

    /**
     * True from the second finger's down until the gesture ends; decides the returned result.
     */
    public boolean gestureActive; // Motion mode in progress
    public final boolean enabled;

    public TwoFingerGestureDetector(Listener listener) {
        this.listener = listener;
        this.enabled = true;
    }

    @Override
    public GestureResult onTouchEvent(final MotionEvent event) {
        if (!enabled)
            return GestureResult.REJECT;

        final int action = event.getActionMasked();
        final int pointerCount = event.getPointerCount();
        // The action index is passed through findPointerIndex, so the stored value is a pointer
        // index, not an id; updatePointers replaces it when it is not a live id.
        final int pointerIndex = event.findPointerIndex(event.getActionIndex());

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Define which pointers will be used in the pinch gesture.
                // The primary one must be the first pressed.
                // The secondary is the next pressed one that keeps pressed for the whole gesture.
                pointer1Id = pointerIndex;
                pointer2Id = -1;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A third finger does not replace an existing second pointer, but the gesture
                // begins again with current positions.
                if (pointer2Id == -1)
                    pointer2Id = pointerIndex;
                updatePointers(event);
                listener.onGestureBegin(pointer1Pos.x, pointer1Pos.y, pointer2Pos.x, pointer2Pos.y);
                gestureActive = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (gestureActive) {
                    updatePointers(event);
                    listener.onGestureUpdate(pointer1Pos.x, pointer1Pos.y, pointer2Pos.x, pointer2Pos.y); // new coordinates
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Two pointers before this up means one remains, so a two-finger gesture is no
                // longer possible.
                if (pointerCount == 2) {
                    // Only one pointer remains: end the gesture
                    updatePointers(event);
                    if (gestureActive) {
                        gestureActive = false;
                        listener.onGestureEnd();
                    }
                    pointer2Id = -1;
                }
                // Reassign ids of the pointers involved in the gesture (before and after)
                else if (pointer1Id == pointerIndex) {
                    updatePointers(event);
                    listener.onGestureEnd(); // Expect a different pointer id to be used
                    pointer1Id = findFreePointerId(event, pointer1Id, pointer2Id);
                    updatePointers(event);
                    listener.onGestureBegin(pointer1Pos.x, pointer1Pos.y, pointer2Pos.x, pointer2Pos.y);
                }
                else if (pointer2Id == pointerIndex) {
                    updatePointers(event);
                    listener.onGestureEnd(); // Expect a different pointer id to be used
                    pointer2Id = findFreePointerId(event, pointer1Id, pointer2Id);
                    updatePointers(event);
                    listener.onGestureBegin(pointer1Pos.x, pointer1Pos.y, pointer2Pos.x, pointer2Pos.y);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (gestureActive) {
                    gestureActive = false;
                    listener.onGestureEnd();
                }
                pointer2Id = -1;
                break;
            }
        }

        // Only an active two-finger gesture claims the event.
        return gestureActive ? GestureResult.ACCEPT : GestureResult.REJECT;
    }

    /**
     * Repairs missing, lifted or duplicate ids before reading positions; positions are left
     * unchanged if two distinct pointers cannot be found.
     */
    public void updatePointers(final MotionEvent event) {
        // Sanity check: detect any of the ids being invalid.
        if (pointer1Id == -1 || event.findPointerIndex(pointer1Id) == -1) {
            pointer1Id = findFreePointerId(event);
        }
        if (pointer2Id == -1 || event.findPointerIndex(pointer2Id) == -1 || pointer2Id == pointer1Id) {
            pointer2Id = findFreePointerId(event, pointer1Id);
        }
        // Update the positions of both pointers
        if (pointer1Id != -1 && pointer2Id != -1) {
            final int pointer1Index = event.findPointerIndex(pointer1Id);
            final int pointer2Index = event.findPointerIndex(pointer2Id);
            pointer1Pos.set(event.getX(pointer1Index), event.getY(pointer1Index));
            pointer2Pos.set(event.getX(pointer2Index), event.getY(pointer2Index));
        }
    }

    // Returns the last pointer id that is not among the conflicts, or -1
    public static int findFreePointerId(MotionEvent event, int... conflicts) {
        int index = -1;
        final int pointerCount = event.getPointerCount();
        PITERATION: for (int i=0; i < pointerCount; i++) {
            final int pid = event.getPointerId(i);
            for (int conflict: conflicts)
                if (pid == conflict)
                    continue PITERATION;
            index = pid;
        }
        return index;
    }

    public interface Listener {
        void onGestureBegin(float x1, float y1, float x2, float y2);
        void onGestureUpdate(float x1, float y1, float x2, float y2);
        void onGestureEnd();
    }
}
