package app.defaults;

/**
 * Names used when no more specific one is known.
 */
public final class DefaultNames {

    /** Label of a background setup in error reports. */
    public static final String DEFAULT = "default";

    /**
     * Holds constants only.
     */
    private DefaultNames() {
    }
}
