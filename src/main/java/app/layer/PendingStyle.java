package app.layer;

/**
 * Style values waiting for a part of a text layer's text (a selection inside the text) rather than
 * for the whole text. While active, the text tools show these values and hide the controls that
 * apply to the whole text only.
 */
public final class PendingStyle {
    public boolean active;
    /**
     * These start at Integer.MIN_VALUE and -1, the values StyleRanges.commonColor and commonWidth
     * give when there is no single value.
     */
    public int color = Integer.MIN_VALUE;
    public int strokeWidth = -1;
    public int strokeColor = Integer.MIN_VALUE;

    public boolean isActive() {
        return active;
    }
}
