/*
 * A Callable that does nothing when disabled. When enabled, it wraps a task built from the core
 * and reporter, together with a fresh TaskCompletionSource, and hands it to an executor held by
 * the core. It always returns null.
 */
package app.crashreport;

import com.google.android.gms.internal.ads.c60;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import m7.e0_2;
import m7.f0_2;
import m7.s_2;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class DeferredInit implements Callable {
    public final boolean enabled;
    public final s_2 core;
    public final t7.d_2 reporter;

    public DeferredInit(boolean enabled, s_2 core, t7.d_2 reporter) {
        this.enabled = enabled;
        this.core = core;
        this.reporter = reporter;
    }

    @Override
    public final Object call() {
        if (enabled) {
            s_2 core = this.core;
            core.getClass();
            c60 task = new c60(core, reporter, 3, false);
            ExecutorService executor = f0_2.a;
            TaskCompletionSource completionSource = new TaskCompletionSource();
            e0_2 runnable = new e0_2(task, completionSource);
            core.l.execute(runnable);
        }
        return null;
    }
}
