package com.google.android.gms.internal.ads;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.j0_2;

/**
 * Stand-in for the ads SDK's binder proxy base (the ads SDK is not served here); the measurement
 * stand-in holds the same transact helpers.
 */
public abstract class nc extends j0_2 {
    public nc(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
