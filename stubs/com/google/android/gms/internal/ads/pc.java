package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.l0_2;

/**
 * Stand-in for the ads SDK's parcel helper (the ads SDK is not served here); it hands on to the
 * measurement stand-in's copy.
 */
public final class pc {
    private pc() {
    }

    /** Writes a presence flag and then the value, if any. */
    public static void c(Parcel parcel, Parcelable value) {
        l0_2.c(parcel, value);
    }

    /** Checks that the request parcel holds nothing more (the measurement copy's check). */
    public static void b(Parcel parcel) {
        l0_2.b(parcel);
    }

    /** Writes the interface's binder, or null. */
    public static void e(Parcel parcel, IInterface value) {
        l0_2.e(parcel, value);
    }
}
