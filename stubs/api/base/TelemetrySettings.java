package api.base;

/**
 * Stand-in for the play-services holder of the app-wide telemetry settings (play-services-base is
 * not served here): the settings the service last sent, null until it sends some.
 */
public final class TelemetrySettings {
    private static final TelemetrySettings instance = new TelemetrySettings();

    public volatile TelemetryConfig config;

    public static TelemetrySettings getInstance() {
        return instance;
    }
}
