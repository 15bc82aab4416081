package j4;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's info parcel handed to the native-ad callback (the ads SDK is not
 * served here); no field of it is read or set by the code, so it writes nothing.
 */
public final class c2_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
