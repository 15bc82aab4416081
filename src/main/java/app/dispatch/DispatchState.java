package app.dispatch;

/** Global switch: while set, selection changes are not forwarded to the editor. */
public final class DispatchState {

    /**
     * Whoever sets this must clear it again, or selection changes stay cut off from the editor.
     */
    public static boolean suppressSelection;

    private DispatchState() {
    }
}
