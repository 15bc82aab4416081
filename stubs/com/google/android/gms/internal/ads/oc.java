package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.k0_2;

/**
 * Stand-in for the ads SDK's binder stub base (the ads SDK is not served here); each call code
 * goes to S3.
 */
public abstract class oc extends k0_2 {
    public oc(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean E(int code, Parcel data, Parcel reply) throws RemoteException {
        return S3(code, data, reply);
    }

    /** Handles one call; false for a code it does not know. */
    public abstract boolean S3(int code, Parcel data, Parcel reply) throws RemoteException;
}
