package com.google.android.gms.internal.ads;

/** Stand-in for an ads SDK ad source (the ads SDK is not served here): a() gives the value it holds. */
public final class vw0 {
    public final Object value;

    public vw0(Object value) {
        this.value = value;
    }

    public final Object a() {
        return value;
    }
}
