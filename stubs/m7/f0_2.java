package m7;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Stand-in for the Crashlytics shared executor. */
public final class f0_2 {
    public static final ExecutorService a = Executors.newSingleThreadExecutor(daemon("Crashlytics"));

    private f0_2() {
    }

    /** Threads of the given name that do not keep the process alive. */
    static ThreadFactory daemon(String name) {
        return task -> {
            Thread thread = new Thread(task, name);
            thread.setDaemon(true);
            return thread;
        };
    }
}
