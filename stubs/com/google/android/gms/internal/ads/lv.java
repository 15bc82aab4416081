package com.google.android.gms.internal.ads;

import java.util.HashMap;

/** Stand-in for a Google Mobile Ads internal type (the ads SDK is not served here); only the members app.render.MediaParams names. */
public class lv {
    public static final lv j = new lv();
    public final HashMap<String, Object> callbacks = new HashMap<>();

    /** Registers the reply callback of a call id. */
    public void b(String id, Object callback) {
        callbacks.put(id, callback);
    }
}
