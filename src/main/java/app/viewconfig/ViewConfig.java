package app.viewconfig;

/** Process-wide view switches. */
public final class ViewConfig {

    /** Whether overlay views animate; the editor turns it off. */
    public static boolean animationsEnabled = true;

    /**
     * Holds only static state and is never instantiated.
     */
    private ViewConfig() {
    }
}
