package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/** Stand-in for the measurement client's "log event" call: writes the event to logcat while collection is on. */
public final class c2_2 implements Runnable {

    public final k2_2 client;
    public final String origin;
    public final String name;
    public final Bundle params;

    public c2_2(k2_2 client, String origin, String name, Bundle params, boolean fromApp) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        client.logEvent(origin, name, params);
    }
}
