package api.base;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

/**
 * Telemetry settings of one connection's method calls: the served play-services-basement
 * ConnectionTelemetryConfiguration, with its values as the fields the code reads.
 */
public final class MethodConfig extends ConnectionTelemetryConfiguration {
    public final boolean enabled;
    public final boolean timingEnabled;
    public final int[] includedKeys;
    public final int[] excludedKeys;
    public final int maxCalls;

    public MethodConfig(RootTelemetryConfiguration root, boolean enabled, boolean timingEnabled, int[] includedKeys, int maxCalls, int[] excludedKeys) {
        super(root, enabled, timingEnabled, includedKeys, maxCalls, excludedKeys);
        this.enabled = enabled;
        this.timingEnabled = timingEnabled;
        this.includedKeys = includedKeys;
        this.excludedKeys = excludedKeys;
        this.maxCalls = maxCalls;
    }
}
