package app.layer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Outline (stroke) of a character or shape: width in pixels and colour.
 */
public final class StrokeInfo implements Parcelable {

	/**
	 * These keys name the saved JSON fields, so the Java fields can be renamed and saved data
	 * stays readable; changing a key does not keep it readable.
	 */
	@SerializedName("width")
	public int width;

	@SerializedName("color")
	public int color;

	/**
	 * Used by Gson and for an empty stroke: width and color stay 0.
	 */
	public StrokeInfo () {
	}

	public StrokeInfo (int width, int color) {
		this.width = width;
		this.color = color;
	}

	/**
	 * Field order must match writeToParcel: width first, then color.
	 */
	public StrokeInfo (Parcel in) {
		width = in.readInt ();
		color = in.readInt ();
	}

	public static final Creator <StrokeInfo> CREATOR = new Creator <StrokeInfo>() {
		@Override
		public StrokeInfo createFromParcel (Parcel in) {
			return new StrokeInfo (in);
		}

		@Override
		public StrokeInfo[] newArray (int size) {
			return new StrokeInfo[size];
		}
	};

	@Override
	public int describeContents () {
		return 0;
	}

	@Override
	public void writeToParcel (Parcel dest, int flags) {
		dest.writeInt (width);
		dest.writeInt (color);
	}
}
