/*
 * Task completion listener that turns one finished API call into a telemetry CallRecord and sends
 * it to the ApiManager's handler as message 18. It first checks that reporting is on, that the
 * root telemetry config is absent or enabled, and that the call's client is still registered and
 * is a BaseClient. It then takes limits from the per-method config, the root config or built-in
 * defaults, maps the task outcome to status and error codes, and adds timing only where allowed.
 * getRetryConfig filters the per-method config by its enabled flag, its key lists and the client's
 * call count.
 */
package api.internal;

import android.os.Handler;
import android.os.SystemClock;

import api.ServiceApi;
import api.base.BaseClient;
import api.base.CallRecord;
import api.base.ConnectionInfo;
import api.base.MethodConfig;
import api.base.TelemetryConfig;
import api.base.TelemetrySettings;
import com.google.android.gms.common.api.ApiException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.common.api.Status;

public final class RetryCallback<T> implements OnCompleteListener<T> {
    /**
     * Method key matched against the per-method key lists and recorded as the record's first
     * field.
     */
    public final int sequence;
    public final ApiKey<?> apiKey;
    /**
     * Recorded as the record's start, next to a System.currentTimeMillis end; a value of 0 or less
     * disables timing.
     */
    public final long startTime;
    /**
     * Subtracted from SystemClock.elapsedRealtime() at completion, so it must hold an
     * elapsedRealtime reading taken when the call began.
     */
    public final long timeoutMs;

    public final ApiManager manager;

    public RetryCallback(ApiManager manager, int sequence, ApiKey<?> apiKey, long startTime, long timeoutMs) {
        this.manager = manager;
        this.sequence = sequence;
        this.apiKey = apiKey;
        this.startTime = startTime;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public final void onComplete(Task<T> task) {
        // Nothing is recorded while the manager has reporting turned off.
        if (!manager.isReportingEnabled())
        {
            return;
        }
        TelemetryConfig rootTelemetryConfiguration = TelemetrySettings.getInstance().config;
        // A missing root config still allows recording, using the defaults below; only an
        // explicitly disabled config stops it.
        if ((rootTelemetryConfiguration == null) || (rootTelemetryConfiguration.enabled)) {
            // The client may have been removed since the call started; in that case the result is
            // dropped.
            ClientConnection<?> client = (ClientConnection<?>) manager.clients.get(apiKey);
            if (client != null) {
                ServiceApi.ServiceClient serviceClient = client.serviceClient;
                if ((serviceClient instanceof BaseClient)) {
                    BaseClient<?> apiClient = (BaseClient<?>) serviceClient;
                    long startedAt = startTime;
                    // Timing needs a positive start time, and both config levels can turn it off.
                    boolean hasStarted = startedAt > 0L;
                    int serviceId = apiClient.serviceId;
                    int connectionTimeoutMillis;
                    int networkDelayMillis;
                    int maxCalls;
                    if (rootTelemetryConfiguration != null) {
                        hasStarted &= rootTelemetryConfiguration.timingEnabled;
                        boolean isConfigured = apiClient.connectionInfo != null;
                        connectionTimeoutMillis = rootTelemetryConfiguration.connectionTimeout;
                        networkDelayMillis = rootTelemetryConfiguration.networkDelay;
                        // The per-method config is consulted only for a configured client that is
                        // not pending; otherwise the root maxCalls applies.
                        if ((isConfigured) && (!apiClient.isPending())) {
                            MethodConfig retryConfig = getRetryConfig(client, apiClient, sequence);
                            // A null per-method config drops the record entirely, for example when
                            // the key is excluded or the call count has reached its limit.
                            if (retryConfig == null) {
                                return;
                            }
                            // This replaces the root timing flag instead of combining with it, so
                            // a method config with timing on re-enables timing even when the root
                            // config turned it off.
                            hasStarted = (retryConfig.timingEnabled) && (startedAt > 0L);
                            maxCalls = retryConfig.maxCalls;
                        } else {
                            maxCalls = rootTelemetryConfiguration.maxCalls;
                        }
                    } else {
                        // Defaults when no root config exists: a 5000 ms connection timeout, 100
                        // max calls and no network delay.
                        connectionTimeoutMillis = 5000;
                        maxCalls = 100;
                        networkDelayMillis = 0;
                    }
                    int errorCode;
                    int statusCode;
                    // Success gives status 0 and error 0. Cancellation gives status 100 with error
                    // -1. An ApiException gives its own status code plus the connection result's
                    // error code, or -1 without one. Any other failure gives status 101 with error
                    // -1.
                    if (task.isSuccessful()) {
                        errorCode = 0;
                        statusCode = 0;
                    } else if (task.isCanceled()) {
                        errorCode = -1;
                        statusCode = 100;
                    } else {
                        Exception exception = task.getException();
                        if ((exception instanceof ApiException)) {
                            Status status = ((ApiException) exception).getStatus();
                            statusCode = status.getStatusCode();
                            ConnectionResult connectionResult = status.getConnectionResult();
                            if (connectionResult == null) {
                                errorCode = -1;
                            } else {
                                errorCode = connectionResult.getErrorCode();
                            }
                        } else {
                            errorCode = -1;
                            statusCode = 101;
                        }
                    }
                    long currentTime;
                    int elapsedMillis;
                    if (hasStarted) {
                        currentTime = System.currentTimeMillis();
                        // Example: a timeoutMs of 10,000 and an elapsedRealtime of 10,250 give 250
                        // ms; a difference beyond the int range wraps on the cast.
                        elapsedMillis = (int) (SystemClock.elapsedRealtime() - timeoutMs);
                    } else {
                        // Without timing, start and end are zeroed and the elapsed time is -1.
                        startedAt = 0L;
                        currentTime = 0L;
                        elapsedMillis = -1;
                    }
                    CallRecord record = new CallRecord(sequence, statusCode, errorCode, startedAt, currentTime, null, null, serviceId, elapsedMillis);

                    Handler handler = manager.handler;
                    // Queued rather than handled inline, so the record reaches the manager on the
                    // handler's thread together with the chosen network delay, timeout and call
                    // limit.
                    handler.sendMessage(handler.obtainMessage(18, new TelemetryMessage(record, networkDelayMillis, connectionTimeoutMillis, maxCalls)));
                }
            }
        }
    }

    /**
     * Returns the client's method config if it is enabled, covers the given method key and the
     * client's call count is below its limit; null otherwise.
     */
    public static MethodConfig getRetryConfig(
            ClientConnection<?> activeClient,
            BaseClient<?> client,
            int i) {
        int[] methodInvocationMethodKeysDisable;
        // A client without connection info, or with info but no method config, yields null.
        ConnectionInfo connectionTelemetryConfiguration = client.connectionInfo;
        MethodConfig methodInvocationTelemetryConfig =
                (connectionTelemetryConfiguration != null
                        ? connectionTelemetryConfiguration.methodConfig : null);
        if (methodInvocationTelemetryConfig == null) {
            return null;
        }

        if (!methodInvocationTelemetryConfig.enabled) {
            return null;
        }

        // An include list takes precedence: when present, the key must appear in it and the
        // exclude list is never read. For example, includedKeys {3, 7} with key 5 returns null.
        int [] methodInvocationMethodKeysEnable = methodInvocationTelemetryConfig.includedKeys;
        if (methodInvocationMethodKeysEnable != null) {
            boolean b = false;
            int length = methodInvocationMethodKeysEnable.length;
            for (int i1 = 0; i1 < length; i1++) {
                if (methodInvocationMethodKeysEnable[i1] == i) {
                    b = true;
                    break;
                }
            }
            if (!b) {
                return null;
            }
        } else {
            // Read only when there is no include list; a null exclude list admits every key.
            methodInvocationMethodKeysDisable = methodInvocationTelemetryConfig.excludedKeys;
            if (methodInvocationMethodKeysDisable != null) {
                boolean b = false;
                int length = methodInvocationMethodKeysDisable.length;
                for (int i1 = 0; i1 < length; i1++) {
                    if (methodInvocationMethodKeysDisable[i1] == i) {
                        b = true;
                        break;
                    }
                }
                if (b) {
                    return null;
                }
            }
        }

        // Checked last: with maxCalls 10, a call count of 10 or more returns null even for an
        // admitted key.
        if (activeClient.callCount
                >= methodInvocationTelemetryConfig.maxCalls) {
            return null;
        }

        return methodInvocationTelemetryConfig;
    }
}
