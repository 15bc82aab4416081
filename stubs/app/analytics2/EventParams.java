package app.analytics2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import core.FontResultCallback;

/**
 * Stand-in for the measurement SDK's event parameters: a Bundle that travels as field 2 of a
 * tagged-field parcel (read back by EventParamsCreator).
 */
public final class EventParams implements Parcelable {
    public static final Parcelable.Creator<EventParams> CREATOR = new EventParamsCreator();

    private final Bundle bundle;

    public EventParams(Bundle bundle) {
        this.bundle = bundle;
    }

    /** A copy of the parameters (empty when there are none). */
    public final Bundle toBundle() {
        return bundle == null ? new Bundle() : new Bundle(bundle);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = FontResultCallback.beginObjectHeader(dest, 20293);
        SafeParcelWriter.writeBundle(dest, 2, bundle, false);
        FontResultCallback.finishObjectHeader(dest, start);
    }

    @Override
    public final String toString() {
        return String.valueOf(bundle);
    }
}
