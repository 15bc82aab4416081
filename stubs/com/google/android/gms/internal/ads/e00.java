package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import d4.j_2;

/**
 * Stand-in for the ads SDK's mediation listener adapter (the ads SDK is not served here): a the
 * remote listener the ad events go to, b the native ad data, c the custom-format ad; a failed
 * load is logged.
 */
public final class e00 implements n4.g_2, n4.i_2, n4.k_2 {
    public final Listener a;
    public com.google.ads.mediation.a_2 b;
    public Object c;

    public e00(Listener listener) {
        this.a = listener;
    }

    /** Banner load failed. */
    public final void b(j_2 error) {
        failed(error);
    }

    /** Interstitial load failed. */
    public final void c(j_2 error) {
        failed(error);
    }

    /** Native load failed. */
    public final void d(j_2 error) {
        failed(error);
    }

    private void failed(j_2 error) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        u70.b("Adapter called onAdFailedToLoad with error. " + error);
    }

    /** The remote mediation listener (k loaded, j opened, d closed, b clicked, O1 app event, d0 impression). */
    public interface Listener {
        void k() throws RemoteException;

        void j() throws RemoteException;

        void d() throws RemoteException;

        void b() throws RemoteException;

        void O1(String name, String info) throws RemoteException;

        void d0() throws RemoteException;
    }
}
