/*
 * Relays banner ad lifecycle events to a mediation listener. Each callback casts the stored g_2
 * listener to e00. Errors go to that listener's b method. Loaded, opened, closed, clicked and
 * app-event callbacks are checked to be on the main thread, logged, and then passed to the
 * listener's remote field a. A RemoteException from that remote call is logged and not rethrown,
 * so one failed callback never stops the others.
 */
package com.google.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.internal.ads.e00;
import com.google.android.gms.internal.ads.u70;

import d4.c_2;
import d4.j_2;

import j4.a_2;

import n4.g_2;

public final class b_2 extends c_2
        implements e4.c_2, a_2 {

    public final g_2 o;

    /**
     * The adapter argument is accepted but not stored; only the listener is kept.
     */
    public b_2(AbstractAdViewAdapter adViewAdapter, g_2 mediationBannerListener) {
        this.o = mediationBannerListener;
    }

    @Override
    public final void c(j_2 adError) {
        // The cast assumes the listener is an e00; any other g_2 implementation makes every
        // callback throw ClassCastException.
        e00 mediationListener = (e00) this.o;
        mediationListener.b(adError);
    }

    @Override
    public final void e() {
        e00 mediationListener = (e00) this.o;
        // getClass() on a null listener throws NullPointerException before any remote call is
        // attempted.
        mediationListener.getClass();
        // Throws if the callback arrives off the main thread, so the remote call below never runs
        // from a background thread.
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

    @Override
    public final void f() {
        e00 mediationListener = (e00) this.o;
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
        e00 mediationListener = (e00) this.o;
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
        e00 mediationListener = (e00) this.o;
        mediationListener.getClass();
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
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
     * The event name and info strings pass through unchanged to the remote O1 call, with no null
     * or empty check here.
     */
    @Override
    public final void a(String name, String info) {
        e00 mediationListener = (e00) this.o;
        mediationListener.getClass();
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        u70.b("Adapter called onAppEvent.");
        try {
            if (false) {
                throw (RemoteException) null;
            }
            mediationListener.a.O1(name, info);
        } catch (RemoteException e) {
            u70.g("#007 Could not call remote method.", e);
        }
    }
}
