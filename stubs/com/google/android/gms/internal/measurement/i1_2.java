package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/** Stand-in: queued logEvent(origin, name, params) call of the measurement client k2_2. */
public final class i1_2 implements Runnable {
    final k2_2 client;
    final String origin;
    final String name;
    final Bundle params;

    public i1_2(k2_2 client, String origin, String name, Bundle params) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public final void run() {
        client.logEvent(origin, name, params);
    }
}
