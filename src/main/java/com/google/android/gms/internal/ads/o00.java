/*
 * Binder proxy for the native callback interface; s writes its info argument with pc.c and sends
 * it as transaction 3.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

public final class o00 extends nc implements q00 {
    public o00(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
    }

    @Override
    public final void s(j4.c2_2 info) {
        Parcel parcel = E();
        pc.c(parcel, info);
        i0(parcel, 3);
    }
}
