package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.RemoteException;

/** Stand-in for the ads SDK's remote failure callback (the ads SDK is not served here): told an ad error. */
public interface n00 {
    void s(Bundle error) throws RemoteException;
}
