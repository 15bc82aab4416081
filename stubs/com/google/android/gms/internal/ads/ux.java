package com.google.android.gms.internal.ads;

import org.json.JSONObject;

/** Stand-in for a Google Mobile Ads internal type (the ads SDK is not served here); only the members app.render.MediaParams names. */
public class ux {
    /** Sends a message to the engine; there is no engine here, so nothing is sent. */
    public void M(String function, JSONObject message) {
    }
}
