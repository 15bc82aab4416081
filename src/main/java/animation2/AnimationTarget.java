package animation2;

/**
 * Marker for objects that feed an animator's events to an AnimationCallback.
 */
public interface AnimationTarget {
}
