/*
 * Rebuilds EventParams from a parcel by walking the object's fields up to the end offset taken
 * from its header. It keeps the bundle from field 2 and skips every other field.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class EventParamsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            // Only the low 16 bits of the header, kept by the char cast below, are compared as the
            // field id.
            int header = parcel.readInt();
            // field id 2 holds the parameters bundle
            if (((char) header) != 2) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                bundle = ParcelReader.createBundle(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // If field 2 never appears, the result wraps a null bundle.
        return new EventParams(bundle);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new EventParams[size];
    }
}
