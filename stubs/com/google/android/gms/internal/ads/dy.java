package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads internal type (the ads SDK is not served here); only the members app.render.MediaParams names. */
public class dy {
    /** Marks the call as finished. */
    public void e() {
    }
}
