package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the play-services-base pending result (not served here): b(Status) fails it with
 * the status unless a result is already there.
 */
public abstract class BasePendingResult<R> {
    private Status failure;
    private boolean ready;

    public final synchronized void b(Status status) {
        if (!ready) {
            failure = status;
            ready = true;
        }
    }
}
