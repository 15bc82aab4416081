/*
 * Parcelable event record holding a name, parameters, an origin and a timestamp; writing is
 * delegated to EventParcelCreator.writeEventParcel, and CREATOR reads it back. A copy constructor
 * reuses another event's name, params reference and origin under a new timestamp.
 */
package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class EventParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EventParcel> CREATOR = new EventParcelCreator();
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    /**
     * The params object is shared with the source event, not duplicated; only the timestamp
     * differs.
     */
    public EventParcel(EventParcel eventParcel, long timestamp) {
        Preconditions.checkNotNull(eventParcel);
        this.name = eventParcel.name;
        this.params = eventParcel.params;
        this.origin = eventParcel.origin;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        // The timestamp is left out of the text, and a null params prints as "null".
        String paramsText = String.valueOf(this.params);
        return "origin=" + this.origin + ",name=" + this.name + ",params=" + paramsText;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        EventParcelCreator.writeEventParcel(this, parcel, flags);
    }

    public EventParcel(String name, EventParams eventParams, String origin, long timestamp) {
        this.name = name;
        this.params = eventParams;
        this.origin = origin;
        this.timestamp = timestamp;
    }
}
