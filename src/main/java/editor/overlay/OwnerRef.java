package editor.overlay;

/**
 * Stores a {@link DefaultTool} as a wrapper.
 * Passed to {@link AngleSnapper#snap} to apply the snapped rotation to the tool's layer.
 */
public final class OwnerRef {
    /**
     * Whatever is passed in is stored as given; snap() reads owner.target to rotate that tool's
     * layer.
     */
    public final DefaultTool owner;

    public OwnerRef(DefaultTool rotationTool) {
        owner = rotationTool;
    }
}
