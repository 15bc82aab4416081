package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.k2_2;

/**
 * Stand-in for Firebase Analytics (not served here). It sends nothing anywhere: events go to
 * the local measurement client {@link k2_2}, which keeps them only in logcat.
 */
public final class FirebaseAnalytics {

    private static volatile FirebaseAnalytics instance;

    public final k2_2 a;

    private FirebaseAnalytics(k2_2 client) {
        this.a = client;
    }

    /**
     * The context is ignored here; Firebase Analytics initializes itself from it.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics(new k2_2());
                }
            }
        }
        return instance;
    }
}
