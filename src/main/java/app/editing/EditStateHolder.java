/*
 * Outermost Parcelable of a three-level chain: it nests one AdjustmentsHolder, which nests a
 * ColorAdjustments, and each level writes its child with writeParcelable.
 */
package app.editing;

import android.os.Parcel;
import android.os.Parcelable;

public final class EditStateHolder implements Parcelable {
    public static final Creator<EditStateHolder> CREATOR;
    public AdjustmentsHolder wrapper;

    public int describeContents() {
        return 0;
    }

    static {
        // The creator is built in a static initializer. It reads the wrapper with the
        // AdjustmentsHolder class loader so that class's CREATOR can be resolved.
        CREATOR = new Creator() {

            @Override
            public final EditStateHolder createFromParcel(Parcel parcel) {
                EditStateHolder instance = new EditStateHolder();
                ClassLoader loader = AdjustmentsHolder.class.getClassLoader();
                instance.wrapper = (AdjustmentsHolder) parcel.readParcelable(loader);
                return instance;
            }

            @Override
            public final EditStateHolder[] newArray(int size) {
                return new EditStateHolder[size];
            }
        };
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.wrapper, flags);
    }
}
