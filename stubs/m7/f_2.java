package m7;

import java.util.concurrent.Executor;

/** Stand-in for the Crashlytics background worker: runs tasks one after another on its executor. */
public final class f_2 {
    public final Executor executor;

    public f_2(Executor executor) {
        this.executor = executor;
    }

    public final void a(Runnable task) {
        executor.execute(task);
    }
}
