package transform;

/**
 * Snap state of one layer drag: the part of the finger's move on each axis that a snap to the
 * centre has held back (null while not snapped). Cleared when the finger lifts.
 */
public final class SnapState {
    /**
     * a is the held-back x move and b the y move, both in view pixels.
     */
    public Float a;
    public Float b;
}
