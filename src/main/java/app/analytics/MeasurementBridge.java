/*
 * Adapts the MeasurementApi interface onto one shared service object from the Google Play services
 * measurement classes. The write-style calls (ad unit begin and end, event logging, default
 * parameters) each build a small object holding the service and the arguments, hand it to the
 * service's b method and return nothing. The string getters create an s0_2 holder, pass it inside
 * the request object to b, and read back a String through s0_2.i0 from result.G called with a
 * number. The other getters call one service method directly and return its value unchanged.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.c2_2;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.k2_2;
import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.p1_2;
import com.google.android.gms.internal.measurement.r1;
import com.google.android.gms.internal.measurement.s0_2;
import com.google.android.gms.internal.measurement.s1_2;
import com.google.android.gms.internal.measurement.u1_2;
import com.google.android.gms.internal.measurement.v1_2;

import java.util.List;
import java.util.Map;

import app.analytics2.MeasurementApi;

public final class MeasurementBridge implements MeasurementApi {

    /**
     * Set once in the constructor and used by every method; a null value makes each call fail,
     * either at getClass() or at the direct call.
     */
    public final k2_2 service;

    public MeasurementBridge(k2_2 service) {
        this.service = service;
    }

    @Override
    public final void beginAdUnit(String adUnitId) {
        k2_2 client = service;
        // getClass() acts only as a null check here: it throws NullPointerException if service is
        // null, before any request object is built.
        client.getClass();
        client.b(new o1_2(client, adUnitId));
    }

    @Override
    public final void endAdUnit(String adUnitId) {
        k2_2 client = service;
        client.getClass();
        client.b(new p1_2(client, adUnitId));
    }

    @Override
    public final long getCurrentTime() {
        return service.d();
    }

    @Override
    public final void logEvent(String origin, String name, Bundle bundle) {
        k2_2 client = service;
        client.getClass();
        client.b(new i1_2(client, origin, name, bundle));
    }

    @Override
    public final List getConditionalUserProperties(String origin, String name) {
        return service.f(origin, name);
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean includeInternal) {
        return service.g(origin, name, includeInternal);
    }

    @Override
    public final String getAppInstanceId() {
        k2_2 client = service;
        client.getClass();
        s0_2 result = new s0_2();
        client.b(new s1_2(client, result));
        // This getter passes 50 to G, while the other three string getters pass 500; that number
        // is the only difference in how they read back their result.
        return (String) s0_2.i0(result.G(50L), String.class);
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle) {
        k2_2 client = service;
        client.getClass();
        client.b(new h1_2(client, bundle));
    }

    @Override
    public final String getCurrentScreenClass() {
        k2_2 client = service;
        client.getClass();
        s0_2 result = new s0_2();
        client.b(new v1_2(client, result));
        return (String) s0_2.i0(result.G(500L), String.class);
    }


    @Override
    public final void logEventInternal(String origin, String name, Bundle bundle) {
        k2_2 client = service;
        client.getClass();
        // Unlike logEvent, this builds a c2_2 request with an extra true argument after the
        // bundle.
        client.b(new c2_2(client, origin, name, bundle, true));
    }


    @Override
    public final String getCurrentScreenName() {
        k2_2 client = service;
        client.getClass();
        s0_2 result = new s0_2();
        client.b(new u1_2(client, result));
        return (String) s0_2.i0(result.G(500L), String.class);
    }

    @Override
    public final String getGmpAppId() {
        k2_2 client = service;
        client.getClass();
        s0_2 result = new s0_2();
        client.b(new r1(client, result));
        return (String) s0_2.i0(result.G(500L), String.class);
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        return service.c(origin);
    }
}
