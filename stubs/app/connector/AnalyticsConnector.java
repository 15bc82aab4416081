package app.connector;

import android.os.Bundle;

/**
 * Stand-in for the Firebase analytics connector (Firebase is not served here): lets another SDK
 * log events under its own origin and listen to the events of an origin.
 */
public interface AnalyticsConnector {
    /** Registers a listener for an origin; null when the origin already has one. */
    ConnectorHandle register(String origin, Listener listener);

    void logEvent(String origin, String name, Bundle params);

    interface Listener {
        void a(int eventId, Bundle extras);
    }
}
