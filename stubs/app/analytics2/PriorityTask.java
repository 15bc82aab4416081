package app.analytics2;

/**
 * Stand-in for a task queued on the measurement scheduler: priority tasks keep the worker's
 * thread priority, the others run in the background.
 */
public final class PriorityTask implements Runnable {
    public final Runnable task;
    public final boolean priority;

    public PriorityTask(Runnable task, boolean priority) {
        this.task = task;
        this.priority = priority;
    }

    @Override
    public final void run() {
        task.run();
    }
}
