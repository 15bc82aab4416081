/*
 * Holds four integer colour settings, which Gson serializes under their own names and a Parcel
 * stores as four ints. Reads and writes must follow the same order: brightness, contrast,
 * saturation, hue.
 */
package app.editing;

import android.os.Parcel;
import android.os.Parcelable;

public final class ColorAdjustments implements Parcelable {

    /**
     * No range is enforced: any int, including negatives, is stored and parcelled as it is.
     */
    @com.google.gson.annotations.SerializedName("brightness") public int brightness;
    @com.google.gson.annotations.SerializedName("contrast") public int contrast;
    @com.google.gson.annotations.SerializedName("saturation") public int saturation;
    @com.google.gson.annotations.SerializedName("hue") public int hue;

    public static final Creator<ColorAdjustments> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Fields are read in exactly the order writeToParcel writes them; swapping two reads
            // would silently exchange values, for example contrast ending up in brightness.
            ColorAdjustments instance = new ColorAdjustments(0);
            instance.brightness = parcel.readInt();
            instance.contrast = parcel.readInt();
            instance.saturation = parcel.readInt();
            instance.hue = parcel.readInt();
            return (Object) instance;
        }

        @Override
        public final Object[] newArray(int size) {
            return new ColorAdjustments[size];
        }
    };

    public ColorAdjustments() {}

    // Used by CREATOR; the argument is ignored
    public ColorAdjustments(int ignored) {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.brightness);
        parcel.writeInt(this.contrast);
        parcel.writeInt(this.saturation);
        parcel.writeInt(this.hue);
    }
}
