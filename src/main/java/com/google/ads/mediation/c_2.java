/*
 * Handles the result of an interstitial load. A failure passes the error to the e00 listener's c
 * method. A successful load stores the ad on the adapter's mInterstitialAd, attaches a d_2 built
 * from the same adapter and listener, and then reports onAdLoaded through the listener's remote
 * field on the main thread.
 */
package com.google.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.internal.ads.e00;
import com.google.android.gms.internal.ads.u70;

import d4.j_2;

import n4.i_2;

public final class c_2 extends m4.b_2 {

    public final i_2 p;
    public final AbstractAdViewAdapter o;

    public c_2(AbstractAdViewAdapter abstractAdViewAdapter, i_2 interstitialListener) {
        this.o = abstractAdViewAdapter;
        this.p = interstitialListener;
    }

    @Override
    public final void n(j_2 loadAdError) {
        e00 mediationListener = (e00) this.p;
        mediationListener.c(loadAdError);
    }

    @Override
    public final void o(Object obj) {
        m4.a_2 interstitialAd = (m4.a_2) obj;
        AbstractAdViewAdapter abstractAdViewAdapter = this.o;
        // The ad is stored and its d_2 callback attached before onAdLoaded is reported, so both
        // are already in place when the load is announced.
        abstractAdViewAdapter.mInterstitialAd = interstitialAd;
        interstitialAd.c(new d_2(abstractAdViewAdapter, this.p));
        e00 mediationListener = (e00) this.p;
        mediationListener.getClass();
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        u70.b("Adapter called onAdLoaded.");
        try {
            // keeps the RemoteException catch valid for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            mediationListener.a.k();
        } catch (RemoteException e) {
            u70.g("#007 Could not call remote method.", e);
        }
    }
}
