package app.analytics2;

/**
 * Stand-in for the measurement SDK's engagement timer (the SDK is not served here): when the
 * engagement being timed began and was last counted, and its pending timer task.
 */
public final class EngagementTimer {
    public final WorkerComponent owner;
    public final BaseTask task;
    public long startTime;
    public long lastTime;

    public EngagementTimer(WorkerComponent owner, BaseTask task) {
        this.owner = owner;
        this.task = task;
    }
}
