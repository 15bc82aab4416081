package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the measurement client's blocking result receiver: a queued call hands its answer
 * in with a(Bundle); G(ms) waits that long for it.
 */
public final class s0_2 {
    static final String RESULT_KEY = "r";

    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Bundle result;

    public s0_2() {
    }

    /** Delivers the answer; only the first one counts. */
    public final void a(Bundle bundle) {
        synchronized (this) {
            if (done.getCount() == 0) return;
            result = bundle;
            done.countDown();
        }
    }

    /** Waits up to the given milliseconds; null when no answer came in time. */
    public final Bundle G(long millis) {
        try {
            done.await(millis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result;
    }

    /** The answer in the bundle when it is of the given type, else null. */
    public static Object i0(Bundle bundle, Class type) {
        if (bundle == null) return null;
        Object value = bundle.get(RESULT_KEY);
        if (value == null || type.isInstance(value)) return value;
        return null;
    }

    static Bundle of(String value) {
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_KEY, value);
        return bundle;
    }
}
