package m7;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

/** Stand-in for the Crashlytics runner: runs the work and completes the source with its result or error. */
public final class e0_2 implements Runnable {
    public final Callable work;
    public final TaskCompletionSource source;

    public e0_2(Callable work, TaskCompletionSource source) {
        this.work = work;
        this.source = source;
    }

    @Override
    public final void run() {
        try {
            source.trySetResult(work.call());
        } catch (Exception e) {
            source.trySetException(e);
        }
    }
}
