package com.google.android.gms.internal.ads;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Stand-in for the ads SDK's remote interface that ll proxies (the ads SDK is not served here).
 */
public interface nl extends IInterface {
    j4.p1_2 d();

    void z1(IObjectWrapper wrapper, ul callback);
}
