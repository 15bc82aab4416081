package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads internal type (the ads SDK is not served here); only the members app.render.MediaParams names. */
public class h80 {
    public Throwable failure;

    /** Fails the pending result. */
    public void c(Throwable throwable) {
        failure = throwable;
    }
}
