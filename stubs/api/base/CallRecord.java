package api.base;

/**
 * Stand-in for the play-services record of one API call (play-services-base is not served here):
 * method key, status, connection error, start and end times, module names, service id and time taken.
 */
public final class CallRecord {
    public final int methodKey, statusCode, errorCode, serviceId, elapsedMillis;
    public final long startTime, endTime;
    public final String callingModule, callingEntryPoint;

    public CallRecord(int methodKey, int statusCode, int errorCode, long startTime, long endTime,
            String callingModule, String callingEntryPoint, int serviceId, int elapsedMillis) {
        this.methodKey = methodKey;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.callingModule = callingModule;
        this.callingEntryPoint = callingEntryPoint;
        this.serviceId = serviceId;
        this.elapsedMillis = elapsedMillis;
    }
}
