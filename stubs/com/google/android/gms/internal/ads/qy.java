package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads internal type (the ads SDK is not served here); only the members app.render.MediaParams names. */
public class qy {
    public final ry function;
    public final dy completion;
    public final h80 result;

    public qy(ry function, dy completion, h80 result) {
        this.function = function;
        this.completion = completion;
        this.result = result;
    }
}
