package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's dialog event (the ads SDK is not served here): the event id it
 * belongs to.
 */
public final class e11 {
    public final String eventId;

    public e11(String eventId) {
        this.eventId = eventId;
    }
}
