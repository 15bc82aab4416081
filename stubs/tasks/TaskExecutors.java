package tasks;

/** The executors of the play-services task code; the immediate one the served library keeps private. */
public final class TaskExecutors {
    public static final ImmediateExecutor immediate = new ImmediateExecutor();

    private TaskExecutors() {
    }
}
