/*
 * Parcelable wrapper around one ColorAdjustments, which Gson also maps to the JSON key "adjust".
 * It is written to a Parcel as a single nested parcelable.
 */
package app.editing;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdjustmentsHolder implements Parcelable {

    @com.google.gson.annotations.SerializedName("adjust") public ColorAdjustments adjustments = null;

    public static final Creator<AdjustmentsHolder> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            AdjustmentsHolder instance = new AdjustmentsHolder(0);
            // readParcelable needs the ColorAdjustments class loader to find that class's CREATOR;
            // a null written by writeToParcel is read back as null.
            ClassLoader classLoader = ColorAdjustments.class.getClassLoader();

            instance.adjustments = (ColorAdjustments) parcel.readParcelable(classLoader);
            return (Object) instance;
        }

        @Override
        public final Object[] newArray(int size) {
            return new AdjustmentsHolder[size];
        }
    };

    public AdjustmentsHolder() {}

    // Used by CREATOR; the argument is ignored
    public AdjustmentsHolder(int ignored) {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.adjustments, flags);
    }
}
