/*
 * Index range that carries an optional Integer color, parcelled after the start and end that
 * IndexRange writes.
 */
package app.layer;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public final class ColorSpan extends IndexRange {

	@SerializedName("color")
	public Integer color;


	/**
	 * The no-argument constructor starts color at -1, while the (start, end) constructor leaves it
	 * null.
	 */
	public ColorSpan () {
		color = -1;
	}

	public ColorSpan (int start, int end) {
		super (start, end);
	}

	public ColorSpan (Parcel in) {
		super (in);
	}

	public static final Creator <ColorSpan> CREATOR = new Creator <ColorSpan>() {
		@Override
		public ColorSpan createFromParcel (Parcel in) {
			ColorSpan span = new ColorSpan (in);
			span.color = -1;
			// The color is read after super(in) has consumed start and end, which matches the
			// write order in writeToParcel.
			span.color = in.readInt ();
			return span;
		}

		@Override
		public ColorSpan[] newArray (int size) {
			return new ColorSpan[size];
		}
	};

	@Override
	public IndexRange copy () {
		// Integer is immutable, so sharing the reference still gives an independent copy.
		Integer color = this.color;
		ColorSpan out = new ColorSpan (start, end);
		out.color = color;
		return out;
	}

	@Override
	public int describeContents () {
		return 0;
	}

	@Override
	public void writeToParcel (Parcel dest, int flags) {
		super.writeToParcel (dest, flags);
		// A null color is written as -1.
		dest.writeInt (color != null ? color : -1);
	}
}
