package editor.overlay;

/**
 * The helper class that helps to snap to angles.
 */
public final class AngleSnapper {
    // set once the angle has been at least 8 degrees away from a right angle (0/90/180/270)
    public boolean snapped = false;
    public float accumulated = 0f;

    /**
     * Snaps to right angles if the input angle is close enough.
     *
     * @param angle the original angle to check
     * @param delta the angle delta between current angle and previous angle
     * @param ref   the ref to set rotation angle to; or null if it shouldn't set
     * @return the snapped angle
     */
    public final float snap(float angle, float delta, OwnerRef ref) {
        accumulated += delta;
        // once the accumulated delta exceeds 8 degrees, the delta is added to the angle
        if (Math.abs(accumulated) > 8f) {
            // Setting 1000 keeps the sum far past 8, so every later delta is added until a snap
            // resets it.
            accumulated = 1000f;
            angle += delta;
        }
        // normalize angle to [-180, 180]
        angle %= 360;
        // Worked number: after the modulo, 270 becomes 270 - 360 = -90 and -200 becomes 160.
        if (Math.abs(angle) > 180f) angle -= 360f * angle / Math.abs(angle);
        // distance to the nearest right angle
        float differentDegree = angle - 90 * Math.round(angle / 90f);
        if (Math.abs(differentDegree) >= 8f) snapped = true;
        // if the angle would be snapped to a right angle
        if (angle != (snapped && Math.abs(angle - 90 * Math.round(angle / 90f)) < 8f ?
                angle - (angle - 90 * Math.round(angle / 90f)) : angle)) {
            if (snapped && Math.abs(differentDegree) < 8f) angle -= differentDegree;
            snapped = false;
            // After a snap the sum restarts at +/-4 in the sign of the offset; a zero offset
            // divides 0 by 0 and leaves NaN.
            accumulated = 4f * Math.abs(differentDegree) / differentDegree;
        }
        // The layer is rotated by the difference from its current rotation, so its final rotation
        // equals the returned angle.
        if (ref != null) ref.owner.target.transformState.rotate(angle - ref.owner.target.transformState.rotation);
        return angle;
    }
}
