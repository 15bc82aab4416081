package com.google.android.gms.measurement.internal;

import app.analytics2.AppComponents;

/**
 * Stand-in for the measurement SDK's dynamically loaded service (the SDK is not served here):
 * o holds the measurement components once they are created.
 */
public class AppMeasurementDynamiteService {
    public AppComponents o;
}
