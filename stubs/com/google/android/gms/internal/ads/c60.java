package com.google.android.gms.internal.ads;

import java.util.concurrent.Callable;

/**
 * Stand-in for an R8-merged Callable of the Google SDKs. Kind 3 is the Crashlytics core's
 * background start-up with its settings; the stand-in core (m7.s_2) has nothing to set up, so it
 * yields null.
 */
public final class c60 implements Callable {
    public final Object target;
    public final Object argument;
    public final int kind;
    public final boolean flag;

    public c60(Object target, Object argument, int kind, boolean flag) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Object call() {
        return null;
    }
}
