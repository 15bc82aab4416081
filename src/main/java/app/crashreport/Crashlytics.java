/*
 * Keeps one lazily created, process-wide Crashlytics wrapper around a core object and reports
 * non-fatal exceptions through it. recordException packs the throwable with the current time and
 * thread into a pending record and submits it through the dispatcher of the core's controller;
 * record is an alias for it.
 */
package app.crashreport;

import com.google.android.gms.internal.ads.c11;

import m7.f_2;
import m7.n_2;
import m7.p_2;
import m7.s_2;

public final class Crashlytics {
    public final s_2 core;

    public Crashlytics(s_2 core) {
        this.core = core;
    }

    private static Crashlytics instance;

    /**
     * One instance per process over the local Crashlytics core; it needs no Firebase app.
     */
    public static synchronized Crashlytics getInstance() {
        // The method is synchronized, so the null check and creation happen together and
        // concurrent first callers share one instance.
        if (instance == null) {
            instance = new Crashlytics(new s_2());
        }
        return instance;
    }

    public final void recordException(Throwable throwable) {
        if (throwable == null) return;
        p_2 controller = core.g;
        Thread thread = Thread.currentThread();
        controller.getClass();
        // The time and thread are captured on the calling thread at the moment of the call.
        long currentTimeMillis = System.currentTimeMillis();
        n_2 pending = new n_2(controller, currentTimeMillis, throwable, thread);
        f_2 dispatcher = controller.d;
        dispatcher.getClass();
        dispatcher.a(new c11(4, pending));
    }

    /**
     * Delegates to recordException, so it also ignores null.
     */
    public final void record(Throwable throwable) {
        recordException(throwable);
    }
}
