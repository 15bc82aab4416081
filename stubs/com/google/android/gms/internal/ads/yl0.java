package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Stand-in for the ads SDK's binder-to-interface converter (the ads SDK is not served here).
 */
public final class yl0 {
    private yl0() {
    }

    /** The interface the binder carries: the local one when it is in this process, else the binder itself. */
    public static j4.p1_2 T3(IBinder binder) {
        if (binder == null) return null;
        if (binder instanceof j4.p1_2) return (j4.p1_2) binder;
        return () -> binder;
    }
}
