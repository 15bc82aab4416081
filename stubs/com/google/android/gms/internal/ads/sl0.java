package com.google.android.gms.internal.ads;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import app.analytics.EventReceiver;

/**
 * Stand-in for the Crashlytics logger of its own analytics events (Firebase Crashlytics is not
 * served here): each event goes to the connector's logger, and the app-exception event ("_ae")
 * that comes back through the connector's listener is counted.
 */
public final class sl0 implements EventReceiver, k7.b_2 {
    public final EventReceiver logger;
    public final TimeUnit unit;
    public int echoes;

    public sl0(EventReceiver logger, TimeUnit unit) {
        this.logger = logger;
        this.unit = unit;
    }

    @Override
    public void onEvent(Bundle params) {
        logger.onEvent(params);
    }

    @Override
    public synchronized void b(Bundle params, String name) {
        if ("_ae".equals(name)) echoes++;
    }
}
