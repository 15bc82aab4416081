/*
 * Plain record of an event's name, origin, params bundle and timestamp. It converts to and from
 * EventParcel, and toEvent copies the bundle into a fresh Bundle.
 */
package app.analytics2;

import android.os.Bundle;

public final class EventRecord {
    public final String name;
    public final String origin;
    public final Bundle params;
    public final long timestamp;

    public EventRecord(long timestamp, Bundle params, String name, String origin) {
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.timestamp = timestamp;
    }

    public static EventRecord fromEvent(EventParcel eventParcel) {
        // The record keeps whatever Bundle toBundle() returns.
        Bundle bundle = eventParcel.params.toBundle();

        return new EventRecord(
                eventParcel.timestamp,
                bundle,
                eventParcel.name,
                eventParcel.origin);
    }

    public final EventParcel toEvent() {
        // A new Bundle is built from the record's params, so adding or removing keys on the
        // parcel's bundle does not change the record's mapping. The copy is shallow.
        Bundle copied = new Bundle(this.params);
        EventParams eventParams = new EventParams(copied);

        return new EventParcel(
                this.name,
                eventParams,
                this.origin,
                this.timestamp);
    }

    @Override
    public final String toString() {
        // params must not be null, or this call throws.
        String paramsString = params.toString();

        return "origin=" + origin + ",name=" + name + ",params=" + paramsString;
    }
}
