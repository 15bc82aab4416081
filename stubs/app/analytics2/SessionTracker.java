package app.analytics2;

/**
 * Stand-in for the measurement SDK's session tracker (the SDK is not served here): the time of
 * the last activity in the session.
 */
public final class SessionTracker {
    public final WorkerComponent component;
    public long lastActivityTime;
    public boolean lastUpdateInBackground;

    public SessionTracker(WorkerComponent component) {
        this.component = component;
    }

    public final void update(boolean background, long now) {
        component.checkThread();
        lastActivityTime = now;
        lastUpdateInBackground = background;
    }
}
