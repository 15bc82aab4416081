package com.google.android.gms.internal.ads;

import app.analytics2.EventParcel;
import app.analytics2.EventRecord;
import app.analytics2.MeasurementRuntime;

/**
 * Stand-in for an R8-merged Runnable of the Google SDKs: the measurement service's "log event for
 * an app" step, which here records the event in the engine's store.
 */
public final class r6_2 implements Runnable {
    public final MeasurementRuntime runtime;
    public final EventParcel event;
    public final String appId;

    public r6_2(MeasurementRuntime runtime, EventParcel event, String appId) {
        this.runtime = runtime;
        this.event = event;
        this.appId = appId;
    }

    @Override
    public final void run() {
        runtime.engine.ensureInitialized();
        runtime.engine.store.addEvent(EventRecord.fromEvent(event));
    }
}
