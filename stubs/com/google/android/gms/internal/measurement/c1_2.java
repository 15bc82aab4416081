package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Stand-in for the measurement SDK's remote event-listener interface: one logged event, sent to a
 * listener in another process.
 */
public interface c1_2 {
    void B1(long timestamp, Bundle params, String name, String origin) throws RemoteException;
}
