package m7;

import android.util.Log;

/**
 * Stand-in for the Crashlytics non-fatal record task: writes the exception, with the time and the
 * thread it was recorded on, to the log (nothing is uploaded).
 */
public final class n_2 implements Runnable {
    public final p_2 controller;
    public final long timestamp;
    public final Throwable throwable;
    public final Thread thread;

    public n_2(p_2 controller, long timestamp, Throwable throwable, Thread thread) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override
    public final void run() {
        Log.w("FirebaseCrashlytics", "Non-fatal exception at " + timestamp + " on thread "
                + (thread == null ? "?" : thread.getName()), throwable);
    }
}
