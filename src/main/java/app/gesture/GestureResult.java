package app.gesture;

/**
 * Answer of a gesture detector to a touch event: whether it took the event as part of its gesture.
 */
public enum GestureResult {
    ACCEPT,
    /**
     * CommandStack counts anything but ACCEPT as not handled.
     */
    REJECT
}
