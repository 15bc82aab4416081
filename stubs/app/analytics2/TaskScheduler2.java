package app.analytics2;

/** Stand-in for the measurement SDK's scheduler of delayed tasks, given to each BaseTask. */
public final class TaskScheduler2 {
}
