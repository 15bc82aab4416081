package com.google.android.gms.internal.ads;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the ads SDK's offline-notification reporting (the ads SDK is not served here): an
 * ad service is not rebuilt, so the report goes nowhere.
 */
public final class n11 {
    private n11() {
    }

    public static void T3(Activity activity, wv0 reporter, jh1 tracker, g11 dialogHandler, String eventId,
            String eventName, Map<String, String> params) {
    }
}
