package app.editor3;

/**
 * Options of a tool view.
 */
public final class ToolOptions {

    /**
     * Only a namespace for Callback; the private constructor blocks instances.
     */
    private ToolOptions() {
    }

    /** Callback of a tool's options; NoOpCallback is the one without behaviour. */
    public interface Callback {
    }
}
