/*
 * Relays native ad events to an e00 listener. Errors go to its d method. Opened and closed events
 * are forwarded to the listener's remote field a on the main thread. Impressions and clicks are
 * gated: when the listener's c is null, they are forwarded only if its a_2 data in b exists and
 * has the m (impression) or n (click) flag set. Otherwise they are logged and dropped. The e
 * callback is empty, so nothing is relayed from it.
 */
package com.google.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.internal.ads.e00;
import com.google.android.gms.internal.ads.u70;

import d4.c_2;
import d4.j_2;

import g4.d_2;
import g4.f_2;

import n4.k_2;

public final class e_2 extends c_2
        implements f_2.a_2, d_2.b_2, d_2.a_2 {

    public final k_2 p;
    public final AbstractAdViewAdapter o;

    public e_2(AbstractAdViewAdapter adViewAdapter, k_2 mediationNativeListener) {
        this.o = adViewAdapter;
        this.p = mediationNativeListener;
    }

    @Override
    public final void c(j_2 adError) {
        e00 mediationListener = (e00) this.p;
        mediationListener.d(adError);
    }

    @Override
    public final void d() {
        e00 mediationListener = (e00) this.p;
        mediationListener.getClass();
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        a_2 nativeAdData = mediationListener.b;
        // When the listener's c is non-null the flag checks are skipped entirely and the
        // impression is always forwarded.
        if (mediationListener.c == null) {
            if (nativeAdData == null) {
                // Without c and without native data there is nothing to check, so this logs and
                // returns without calling d0.
                u70.g("#007 Could not call remote method.", null);
                return;
            }
            // Example: c is null, b is present and b.m is false, so the log below runs, d0 is
            // never called and the impression is lost.
            if (!nativeAdData.m) {
                u70.b("Could not call onAdImpression since setOverrideImpressionRecording is not set to true");
                return;
            }
        }
        u70.b("Adapter called onAdImpression.");
        try {
            // keeps the RemoteException catch valid for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            mediationListener.a.d0();
        } catch (RemoteException e) {
            u70.g("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void f() {
        e00 mediationListener = (e00) this.p;
        mediationListener.getClass();
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        u70.b("Adapter called onAdOpened.");
        try {
            if (false) {
                throw (RemoteException) null;
            }
            mediationListener.a.j();
        } catch (RemoteException e) {
            u70.g("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void b() {
        e00 mediationListener = (e00) this.p;
        mediationListener.getClass();
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        u70.b("Adapter called onAdClosed.");
        try {
            if (false) {
                throw (RemoteException) null;
            }
            mediationListener.a.d();
        } catch (RemoteException e) {
            u70.g("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void u() {
        e00 mediationListener = (e00) this.p;
        mediationListener.getClass();
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        a_2 nativeAdData = mediationListener.b;
        // Same gate as the impression path, but keyed on the n flag: with c null, a click reaches
        // b() only when b exists and b.n is true.
        if (mediationListener.c == null) {
            if (nativeAdData == null) {
                u70.g("#007 Could not call remote method.", null);
                return;
            }
            if (!nativeAdData.n) {
                u70.b("Could not call onAdClicked since setOverrideClickHandling is not set to true");
                return;
            }
        }
        u70.b("Adapter called onAdClicked.");
        try {
            if (false) {
                throw (RemoteException) null;
            }
            mediationListener.a.b();
        } catch (RemoteException e) {
            u70.g("#007 Could not call remote method.", e);
        }
    }

    /**
     * No-op, so this event is never passed to the mediation listener.
     */
    @Override
    public final void e() {
    }
}
