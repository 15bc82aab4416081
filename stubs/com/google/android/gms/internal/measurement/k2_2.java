package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the measurement client behind FirebaseAnalytics (not served here). b(Runnable)
 * runs a queued call at once; the calls only change this object's state or write to logcat.
 */
public final class k2_2 {

    /** Set by {@link l1_2}; events are logged only while it is true. */
    public volatile boolean collectionEnabled;

    public void b(Runnable call) {
        call.run();
    }

    /** Set by {@link h1_2}; merged into the events of {@link i1_2} and {@link p1_2}. */
    Bundle defaultParams;
    /** Start times of the ad units begun by {@link o1_2}. */
    final Map<String, Long> adUnitStarts = new HashMap<>();
    /** The current screen; nothing in this project sets it. */
    String screenName;
    String screenClass;
    private String appInstanceId;

    /** The number of user properties an origin may set here: none, since this client stores none. */
    public int c(String origin) {
        return 0;
    }

    /** The client's current time in milliseconds. */
    public long d() {
        return System.currentTimeMillis();
    }

    /** Conditional user properties; this client stores none. */
    public List f(String origin, String name) {
        return new ArrayList();
    }

    /** User properties; this client stores none. */
    public Map g(String origin, String name, boolean includeInternal) {
        return new HashMap();
    }

    /** Writes an event, with the default parameters, to logcat while collection is on. */
    void logEvent(String origin, String name, Bundle params) {
        if (!collectionEnabled || name == null) return;
        Bundle merged = new Bundle();
        if (defaultParams != null) merged.putAll(defaultParams);
        if (params != null) merged.putAll(params);
        Log.d("Analytics", name + " " + merged);
    }

    /** A random id made on first use, kept for the life of the process. */
    synchronized String appInstanceId() {
        if (appInstanceId == null) {
            appInstanceId = UUID.randomUUID().toString().replace("-", "");
        }
        return appInstanceId;
    }
}
