package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads internal type (the ads SDK is not served here); only the members app.render.MediaParams names. */
public class ry {
    /** Argument serializer. */
    public Object c;
    /** Name of the engine function. */
    public Object e;
}
