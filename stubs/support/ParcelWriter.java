package support;

import android.os.Parcel;

import core.FontResultCallback;

/** The tagged-field parcel writer under the name AppInfoParcel uses, with its begin/finish names. */
public final class ParcelWriter extends FontResultCallback {
    private ParcelWriter() {
    }

    public static int beginObject(Parcel parcel, int objectHeader) {
        return beginObjectHeader(parcel, objectHeader);
    }

    public static void finishObject(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }
}
