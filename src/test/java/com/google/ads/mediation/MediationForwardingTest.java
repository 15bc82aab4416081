/*
 * Sends banner, interstitial and native ad events through the mediation classes into one recording
 * listener. It then checks the exact sequence of callbacks that arrived. The native forwarder is
 * called twice, before and after its listener's flag is set, so the expected list fixes what is
 * passed on in each state.
 */
package com.google.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.android.gms.internal.ads.e00;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediationForwardingTest {

    @Test
    public void adEventsReachTheRemoteListenerAndNativeOnesOnlyWhenAllowed() {
        List<String> calls = new ArrayList<>();
        // Each callback of the anonymous listener appends one label, and O1 appends its two
        // strings joined by "=".
        e00 listener = new e00(new e00.Listener() {
            @Override public void k() { calls.add("loaded"); }
            @Override public void j() { calls.add("opened"); }
            @Override public void d() { calls.add("closed"); }
            @Override public void b() { calls.add("clicked"); }
            @Override public void O1(String name, String info) { calls.add(name + "=" + info); }
            @Override public void d0() { calls.add("impression"); }
        });
        b_2 banner = new b_2(null, listener);
        banner.e();
        banner.u();
        banner.a("event", "info");

        // An empty anonymous subclass is enough to get an instance of the abstract adapter for the
        // forwarders to hold.
        AbstractAdViewAdapter adapter = new AbstractAdViewAdapter() { };
        m4.a_2 interstitial = new m4.a_2();
        new c_2(adapter, listener).o(interstitial);
        // The object given to o must end up stored in the adapter's mInterstitialAd field, the
        // same instance.
        assertSame(interstitial, adapter.mInterstitialAd);

        e_2 nativeAd = new e_2(adapter, listener);
        // listener.b is replaced by a fresh a_2, and its m field is flipped only between the two
        // nativeAd.d() calls.
        listener.b = new a_2();
        nativeAd.d();
        nativeAd.u();
        listener.b.m = true;
        nativeAd.d();
        // The list is exactly five entries in this order, with no "opened" or "closed".
        assertEquals(List.of("loaded", "clicked", "event=info", "loaded", "impression"), calls);
    }
}
