package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/**
 * Stand-in: queued endAdUnitExposure call of the measurement client k2_2; logs the exposure time
 * of a unit that was begun.
 */
public final class p1_2 implements Runnable {
    final k2_2 client;
    final String adUnitId;

    public p1_2(k2_2 client, String adUnitId) {
        this.client = client;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void run() {
        Long start = client.adUnitStarts.remove(adUnitId);
        if (start == null) return;
        Bundle params = new Bundle();
        params.putString("ad_unit_id", adUnitId);
        params.putLong("exposure_time", client.d() - start);
        client.logEvent("am", "ad_exposure", params);
    }
}
