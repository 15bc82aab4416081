package api.internal;

import api.base.CallRecord;

/**
 * Stand-in for the play-services telemetry message (play-services-base is not served here): a
 * call record with the batching settings it is to be sent under.
 */
public final class TelemetryMessage {
    public final CallRecord record;
    public final int networkDelay;
    public final int connectionTimeout;
    public final int maxCalls;

    public TelemetryMessage(CallRecord record, int networkDelay, int connectionTimeout, int maxCalls) {
        this.record = record;
        this.networkDelay = networkDelay;
        this.connectionTimeout = connectionTimeout;
        this.maxCalls = maxCalls;
    }
}
