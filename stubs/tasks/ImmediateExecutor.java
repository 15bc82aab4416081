package tasks;

import java.util.concurrent.Executor;

/** Stand-in for the play-services-tasks immediate executor (the library keeps its own private): runs each command on the calling thread. */
public final class ImmediateExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
