/*
 * Receiving side of a binder interface. S3 handles transaction codes 2 through 8: for each, it
 * reads that code's arguments, discards them, writes an empty no-exception reply and returns true.
 * Any other code returns false.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public abstract class ll1 extends oc implements ml1 {
    @Override
    public final boolean S3(int i, Parcel parcel, Parcel parcel2) {
        switch (i) {
            case 2:
                // Arguments are read only to consume the parcel; the resulting values are
                // discarded and nothing acts on them.
                com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                parcel.readString();
                pc.b(parcel);
                break;
            case 3:
                // Code 3 carries no arguments, so it goes straight to the no-exception reply.
                break;
            case 6:
                parcel.readInt();
                pc.b(parcel);
                break;
            case 7:
                parcel.readInt();
                pc.b(parcel);
                break;
            case 8:
                com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                parcel.readString();
                parcel.readString();
                pc.b(parcel);
                break;
            case 4:
                parcel.createIntArray();
                pc.b(parcel);
                break;
            case 5:
                parcel.createByteArray();
                pc.b(parcel);
                break;
            default:
                // Returning false leaves unknown codes for the caller to handle, and no reply is
                // written.
                return false;
        }
        parcel2.writeNoException();
        return true;
    }

    public ll1(String descriptor) {
        super(descriptor);
    }
}
