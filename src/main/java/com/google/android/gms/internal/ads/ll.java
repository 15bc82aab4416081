/*
 * Client-side binder proxy. d sends the request parcel from E() as transaction 5, then converts
 * the strong binder in the reply through yl0.T3. z1 writes both arguments as binders and sends
 * them as transaction 4.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

public final class ll extends nc implements nl {
    @Override
    public final j4.p1_2 d() {
        Parcel parcel = G(E(), 5);
        j4.p1_2 result = yl0.T3(parcel.readStrongBinder());
        // The reply is recycled only after the binder has been read from it.
        parcel.recycle();
        return result;
    }

    @Override
    public final void z1(com.google.android.gms.dynamic.IObjectWrapper wrapper, ul callback) {
        Parcel parcel = E();
        pc.e(parcel, wrapper);
        pc.e(parcel, callback);
        i0(parcel, 4);
    }

    public ll(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
