package com.google.android.gms.internal.measurement;

/** Stand-in for the measurement client's "set analytics collection enabled" call. */
public final class l1_2 implements Runnable {

    public final k2_2 client;
    public final Boolean enabled;

    public l1_2(k2_2 client, Boolean enabled) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        client.collectionEnabled = Boolean.TRUE.equals(enabled);
    }
}
