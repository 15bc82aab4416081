package com.google.android.gms.internal.measurement;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the Google SDKs' binder stubs (stand-in; the measurement SDK is not served here): checks
 * the interface token and hands each call code to E; codes E does not handle go to Binder.
 */
public abstract class k0_2 extends Binder implements IInterface {
    public k0_2(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return E(code, data, reply) || super.onTransact(code, data, reply, flags);
    }

    /** Handles one call; false for a code it does not know. */
    public abstract boolean E(int code, Parcel data, Parcel reply) throws RemoteException;
}
