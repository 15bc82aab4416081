package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads internal type (the ads SDK is not served here); only the members app.render.MediaParams names. */
public class ny {
    /** Serializes the call arguments; they are passed on as they are. */
    public Object d_4(Object args) {
        return args;
    }
}
