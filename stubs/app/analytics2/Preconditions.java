package app.analytics2;

/** Stand-in for the measurement SDK's check that a component was set up before it is used. */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not initialized");
        }
    }
}
