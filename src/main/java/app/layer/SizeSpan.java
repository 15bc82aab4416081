/*
 * Index range that carries an optional Integer size, parcelled after the start and end that
 * IndexRange writes.
 */
package app.layer;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public final class SizeSpan extends IndexRange {

	@SerializedName("size")
	public Integer size;


	/**
	 * The no-argument constructor starts size at 0, while the (start, end) constructor leaves it
	 * null.
	 */
	public SizeSpan () {
		size = 0;
	}

	public SizeSpan (int start, int end) {
		super (start, end);
	}

	public SizeSpan (Parcel in) {
		super (in);
	}

	public static final Creator <SizeSpan> CREATOR = new Creator <SizeSpan>() {
		@Override
		public SizeSpan createFromParcel (Parcel in) {
			SizeSpan s = new SizeSpan (in);
			s.size = 0;
			// size is read after super(in) has consumed start and end, which matches
			// writeToParcel.
			s.size = in.readInt ();
			return s;
		}

		@Override
		public SizeSpan[] newArray (int size) {
			return new SizeSpan[size];
		}
	};

	@Override
	public IndexRange copy () {
		Integer size = this.size;
		SizeSpan out = new SizeSpan (start, end);
		out.size = size;
		return out;
	}

	@Override
	public int describeContents () {
		return 0;
	}

	@Override
	public void writeToParcel (Parcel dest, int flags) {
		super.writeToParcel (dest, flags);
		// A null size is written as 0.
		dest.writeInt (size != null ? size : 0);
	}
}
