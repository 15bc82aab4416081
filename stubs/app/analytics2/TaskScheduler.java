package app.analytics2;

import java.util.concurrent.Semaphore;

/**
 * Stand-in for the measurement SDK's scheduler state that its worker threads share: the monitor,
 * the permits for running workers (two: main and network) and the current workers.
 */
public final class TaskScheduler {
    public final AppComponents components;
    public final Object monitor = new Object();
    public final Semaphore permits = new Semaphore(2);
    public SchedulerWorker worker;
    public SchedulerWorker networkWorker;

    public TaskScheduler(AppComponents components) {
        this.components = components;
    }
}
