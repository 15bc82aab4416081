package com.google.android.gms.internal.measurement;

/** Stand-in: queued beginAdUnitExposure call of the measurement client k2_2. */
public final class o1_2 implements Runnable {
    final k2_2 client;
    final String adUnitId;

    public o1_2(k2_2 client, String adUnitId) {
        this.client = client;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void run() {
        client.adUnitStarts.put(adUnitId, client.d());
    }
}
