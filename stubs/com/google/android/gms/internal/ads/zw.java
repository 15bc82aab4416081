package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** Stand-in for an ads SDK remote listener (the ads SDK is not served here): takes one value. */
public interface zw {
    void v1(Object value) throws RemoteException;
}
