package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads internal type (the ads SDK is not served here); only the members app.render.MediaParams names. */
public class h80 {
    /** Fails the pending result; nothing waits on it here. */
    public void c(Throwable throwable) {
    }
}
