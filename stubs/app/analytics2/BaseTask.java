package app.analytics2;

/** Stand-in for the measurement SDK's delayed task: execute() runs when it is due. */
public abstract class BaseTask {
    public final TaskScheduler2 scheduler;

    public BaseTask(TaskScheduler2 scheduler) {
        this.scheduler = scheduler;
    }

    /** Set once the task was called off; it stays off. */
    public volatile boolean cancelled;

    public abstract void execute();

    public final void cancel() {
        cancelled = true;
    }
}
