package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/** Stand-in for the measurement service's result receiver (the SDK is not served here): keeps the answer it is sent. */
public class z0_2 {
    public volatile Bundle result;

    public void a(Bundle bundle) {
        result = bundle;
    }
}
