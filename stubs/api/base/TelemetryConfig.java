package api.base;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

/**
 * The app-wide telemetry settings: the served play-services-basement RootTelemetryConfiguration,
 * with its values as the fields the code reads (networkDelay is its version, connectionTimeout its
 * batch period, maxCalls its batch size).
 */
public final class TelemetryConfig extends RootTelemetryConfiguration {
    public final boolean enabled;
    public final boolean timingEnabled;
    public final int networkDelay;
    public final int connectionTimeout;
    public final int maxCalls;

    public TelemetryConfig(int networkDelay, boolean enabled, boolean timingEnabled, int connectionTimeout, int maxCalls) {
        super(networkDelay, enabled, timingEnabled, connectionTimeout, maxCalls);
        this.enabled = enabled;
        this.timingEnabled = timingEnabled;
        this.networkDelay = networkDelay;
        this.connectionTimeout = connectionTimeout;
        this.maxCalls = maxCalls;
    }
}
