package com.google.ads.mediation;

import n4.i_2;

/** Stand-in for the AdMob adapter's interstitial full-screen callback (the ads SDK is not served here): the adapter and its listener. */
public final class d_2 {
    public final AbstractAdViewAdapter a;
    public final i_2 b;

    public d_2(AbstractAdViewAdapter adapter, i_2 listener) {
        this.a = adapter;
        this.b = listener;
    }
}
