package app.media;

/**
 * The tool that is open in the editor (EditorToolbar.activeTool). The editor closes it through
 * {@link #close()}; each tool overrides the one of these names that it implements.
 */
public interface ToolSession {

    /**
     * Each default calls the next, so a tool that overrides any one name in the chain is reached
     * by close().
     */
    default void close() {
        reset();
    }

    default void reset() {
        onCloseRequested();
    }

    default void onCloseRequested() {
        dismissIfAdded();
    }

    default void dismissIfAdded() {
    }
}
