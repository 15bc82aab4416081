package animation;

/**
 * The side of a layer's animation: entering or leaving.
 */
public enum AnimationDirection {
    /**
     * ENTER is the side played as the layer appears, EXIT as it leaves.
     */
    ENTER,
    EXIT
}
