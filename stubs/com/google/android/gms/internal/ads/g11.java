package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's offline-notification dialog handler (the ads SDK is not served
 * here): it keeps the last dialog event it was told of.
 */
public class g11 {
    public e11 lastEvent;

    public void p(e11 event) {
        lastEvent = event;
    }
}
