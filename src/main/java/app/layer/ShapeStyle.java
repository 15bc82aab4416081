/*
 * Fill and stroke style of a vector shape, saved as JSON under its Gson names and passed between
 * components as a Parcelable. The parcel holds the fields in one fixed order, which the reader and
 * the writer must keep in step.
 */
package app.layer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.editor.panel.EditTool;

public final class ShapeStyle implements Parcelable {

    @SerializedName("filled") public boolean filled = true;
    @SerializedName("fillStrokeWidthPx") public int strokeWidth = 20;
    @SerializedName("fillColor") public int fillColor = 0xFF000000;
    @SerializedName("stroke") public StrokeInfo strokeStyle = null; // Stroke style, optional
    @SerializedName("opacity") public int opacity = 255;
    /**
     * Transient, so JSON leaves it out and it starts as COLOR after loading; only the parcel
     * carries it.
     */
    public transient EditTool colorMode = EditTool.COLOR;

    public static final Creator<ShapeStyle> CREATOR = new Creator<ShapeStyle>() {
        @Override
        public ShapeStyle createFromParcel(Parcel in) {
            ShapeStyle item = new ShapeStyle();
            item.filled = in.readInt() != 0;
            item.strokeWidth = in.readInt();
            item.fillColor = in.readInt();
            item.strokeStyle = in.readParcelable(StrokeInfo.class.getClassLoader());
            item.opacity = in.readInt();
            // Stored as an ordinal, so reordering the enum constants changes what older parcels
            // read back.
            item.colorMode = EditTool.values()[in.readInt()];
            return item;
        }

        @Override
        public ShapeStyle[] newArray(int size) {
            return new ShapeStyle[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(filled ? 1 : 0);
        out.writeInt(strokeWidth);
        out.writeInt(fillColor);
        out.writeParcelable(strokeStyle, flags);
        out.writeInt(opacity);
        out.writeInt(colorMode.ordinal());
    }
}
