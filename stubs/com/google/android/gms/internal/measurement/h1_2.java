package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/** Stand-in: queued setDefaultEventParameters call of the measurement client k2_2. */
public final class h1_2 implements Runnable {
    final k2_2 client;
    final Bundle params;

    public h1_2(k2_2 client, Bundle params) {
        this.client = client;
        this.params = params;
    }

    @Override
    public final void run() {
        client.defaultParams = params == null ? null : new Bundle(params);
    }
}
