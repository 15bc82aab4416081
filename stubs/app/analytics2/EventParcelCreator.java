package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;

import core.FontResultCallback;
import parcel.ParcelReader;

/**
 * Stand-in for the measurement SDK's EventParcel creator and writer: name (2), params (3),
 * origin (4) and timestamp (5) as tagged fields.
 */
public final class EventParcelCreator implements Parcelable.Creator<EventParcel> {
    public static void writeEventParcel(EventParcel event, Parcel dest, int flags) {
        int start = FontResultCallback.beginObjectHeader(dest, 20293);
        FontResultCallback.writeString(dest, 2, event.name);
        FontResultCallback.writeParcelable(dest, 3, event.params, flags);
        FontResultCallback.writeString(dest, 4, event.origin);
        FontResultCallback.writeHeader(dest, 5, 8);
        dest.writeLong(event.timestamp);
        FontResultCallback.finishObjectHeader(dest, start);
    }

    @Override
    public final EventParcel createFromParcel(Parcel in) {
        int end = ParcelReader.validateObjectHeader(in);
        String name = null;
        EventParams params = null;
        String origin = null;
        long timestamp = 0;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            switch ((char) header) {
                case 2: name = ParcelReader.createString(in, header); break;
                case 3: params = ParcelReader.createParcelable(in, header, EventParams.CREATOR); break;
                case 4: origin = ParcelReader.createString(in, header); break;
                case 5: timestamp = ParcelReader.readLong(in, header); break;
                default: ParcelReader.skipUnknownField(in, header);
            }
        }
        ParcelReader.ensureAtEnd(in, end);
        return new EventParcel(name, params, origin, timestamp);
    }

    @Override
    public final EventParcel[] newArray(int size) {
        return new EventParcel[size];
    }
}
