package app.analytics2;

import android.os.Looper;

/**
 * Stand-in for a measurement SDK component that works on one thread (the SDK is not served
 * here): the thread that created it.
 */
public class WorkerComponent {
    public final AppComponents components;
    public final Thread thread;

    public WorkerComponent(AppComponents components) {
        this.components = components;
        Looper looper = Looper.myLooper();
        this.thread = looper != null ? looper.getThread() : Thread.currentThread();
    }

    public final void checkThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Called on the wrong thread");
        }
    }
}
