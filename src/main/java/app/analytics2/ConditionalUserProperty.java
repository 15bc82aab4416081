/*
 * Parcelable record of a conditional user property: its name, origin and value, creation and
 * expiry times, active flag, trigger event name and timeout, and three EventParcel events.
 * writeToParcel emits each field under a fixed id from 2 to 12 inside one object header.
 * ConditionalUserPropertyCreator reads those same ids back into the eleven-argument constructor.
 * The copy constructor copies field by field, so the copy and the source share the same
 * PropertyRecord and EventParcel objects.
 */
package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import core.FontResultCallback;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ConditionalUserProperty extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ConditionalUserProperty> CREATOR =
            new ConditionalUserPropertyCreator();

    public String name;
    public String origin;
    public PropertyRecord value;
    public long creationTime;
    public boolean active;
    public String triggerEventName;
    public final EventParcel timeToLive;
    public long expiryTime;
    public EventParcel triggerEvent;
    public final long triggerTimeout;
    public final EventParcel timedOutEvent;

    /**
     * Rejects a null source through checkNotNull. Because nested objects are shared rather than
     * cloned, changing the contents of property.value also changes this copy.
     */
    public ConditionalUserProperty(ConditionalUserProperty property) {
        Preconditions.checkNotNull(property);
        name = property.name;
        origin = property.origin;
        value = property.value;
        creationTime = property.creationTime;
        active = property.active;
        triggerEventName = property.triggerEventName;
        timeToLive = property.timeToLive;
        expiryTime = property.expiryTime;
        triggerEvent = property.triggerEvent;
        triggerTimeout = property.triggerTimeout;
        timedOutEvent = property.timedOutEvent;
    }

    /**
     * Stores every argument unchecked, so the name, the value and all three events may be null.
     * The creator relies on this when fields are absent from the parcel.
     */
    public ConditionalUserProperty(String name, String origin,
                            PropertyRecord value, long creationTime, boolean active,
                            String triggerEventName, EventParcel timeToLive, long expiryTime,
                            EventParcel triggerEvent, long triggerTimeout, EventParcel timedOutEvent) {
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.creationTime = creationTime;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.timeToLive = timeToLive;
        this.expiryTime = expiryTime;
        this.triggerEvent = triggerEvent;
        this.triggerTimeout = triggerTimeout;
        this.timedOutEvent = timedOutEvent;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned mark must be passed to finishObjectHeader after the last field, so every
        // field has to be written between these two calls.
        int mark = FontResultCallback.beginObjectHeader(dest, 20293);
        // Field ids here must match the cases in ConditionalUserPropertyCreator. Id 1 is never
        // used.
        FontResultCallback.writeString(dest, 2, name);
        FontResultCallback.writeString(dest, 3, origin);
        FontResultCallback.writeParcelable(dest, 4, value, flags);
        // Primitive fields get an explicit header of id and payload size before the raw value: 8
        // bytes for each long, and 4 for the boolean, which is written as int 1 or 0.
        FontResultCallback.writeHeader(dest, 5, 8);
        dest.writeLong(creationTime);
        FontResultCallback.writeHeader(dest, 6, 4);
        dest.writeInt(active ? 1 : 0);
        FontResultCallback.writeString(dest, 7, triggerEventName);
        FontResultCallback.writeParcelable(dest, 8, timeToLive, flags);
        FontResultCallback.writeHeader(dest, 9, 8);
        dest.writeLong(expiryTime);
        FontResultCallback.writeParcelable(dest, 10, triggerEvent, flags);
        FontResultCallback.writeHeader(dest, 11, 8);
        dest.writeLong(triggerTimeout);
        FontResultCallback.writeParcelable(dest, 12, timedOutEvent, flags);
        FontResultCallback.finishObjectHeader(dest, mark);
    }
}
