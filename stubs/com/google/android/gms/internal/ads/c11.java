package com.google.android.gms.internal.ads;

/**
 * Stand-in for an R8-merged Runnable of the Google SDKs. Kind 4 (Crashlytics) runs the wrapped
 * record task; other kinds are not used by this project.
 */
public final class c11 implements Runnable {
    public final int kind;
    public final Object target;

    public c11(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            ((Runnable) target).run();
        }
    }
}
