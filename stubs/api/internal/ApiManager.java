package api.internal;

import android.os.Handler;

/**
 * Stand-in for the Google API manager (play-services-base is not served here): the handler of
 * its thread, to which state changes are posted as messages.
 */
public final class ApiManager {
    public final Handler handler;
    /** The connection of each client, by its key. */
    public final java.util.Map<ApiKey<?>, ClientConnection<?>> clients = new java.util.concurrent.ConcurrentHashMap<>();
    /** Whether call records are sent; nothing turns it on here (no telemetry is served). */
    public volatile boolean reportingEnabled;

    public ApiManager(Handler handler) {
        this.handler = handler;
    }

    public final boolean isReportingEnabled() {
        return reportingEnabled;
    }
}
