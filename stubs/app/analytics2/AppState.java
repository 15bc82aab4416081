package app.analytics2;

import java.util.concurrent.atomic.AtomicBoolean;

/** Stand-in for the measurement SDK's stored state (not served here), kept in memory. */
public final class AppState {
    /** Whether the analytics data is to be reset at the next resume. */
    public final AtomicBoolean resetPending = new AtomicBoolean();
}
