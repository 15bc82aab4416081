package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's offline-notification dialog handler (the ads SDK is not served
 * here): the dialog events it is told of go nowhere.
 */
public class g11 {
    public void p(e11 event) {
    }
}
