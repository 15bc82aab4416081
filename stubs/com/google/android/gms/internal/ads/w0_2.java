package com.google.android.gms.internal.ads;

/** Stand-in for an R8-merged pair holder of the Google SDKs (not served here): two values. */
public final class w0_2 {
    public Object a;
    public final Object b;

    public w0_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
