package app.project;

/**
 * The label of the last request to put a media on the GL preview (PreviewUtils.applyMediaToView
 * does the work).
 */
public final class MediaRenderer {

    /** Label of the last render request, for diagnostics. */
    public static String debugLabel;

    /**
     * Never instantiated; the class only holds the static label.
     */
    private MediaRenderer() {
    }
}
