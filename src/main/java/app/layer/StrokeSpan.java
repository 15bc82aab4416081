/*
 * Index range that carries a StrokeInfo, parcelled after the start and end that IndexRange writes.
 */
package app.layer;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * Range with stroke info; copy keeps a null strokeInfo as null.
 */
public final class StrokeSpan extends IndexRange {

	@SerializedName("strokeInfo")
	public StrokeInfo strokeInfo;


	public StrokeSpan () {
	}

	public StrokeSpan (int start, int end) {
		super (start, end);
	}

	public StrokeSpan (Parcel in) {
		super (in);
	}

	public static final Creator <StrokeSpan> CREATOR = new Creator <StrokeSpan>() {
		@Override
		public StrokeSpan createFromParcel (Parcel in) {
			StrokeSpan span = new StrokeSpan (in);
			// StrokeInfo's class loader lets readParcelable rebuild it; it is read after start and
			// end, which matches writeToParcel.
			span.strokeInfo = in.readParcelable (StrokeInfo.class.getClassLoader ());
			return span;
		}

		@Override
		public StrokeSpan[] newArray (int size) {
			return new StrokeSpan[size];
		}
	};

	@Override
	public IndexRange copy () {
		StrokeInfo source = this.strokeInfo;
		if (source == null) {
			return new StrokeSpan (start, end);
		}
		// Builds a new StrokeInfo and transfers only color and width, so the copy does not share
		// the source object.
		StrokeInfo i = new StrokeInfo ();
		i.color = source.color;
		i.width = source.width;
		StrokeSpan out = new StrokeSpan (start, end);
		out.strokeInfo = i;
		return out;
	}

	@Override
	public int describeContents () {
		return 0;
	}

	@Override
	public void writeToParcel (Parcel dest, int flags) {
		super.writeToParcel (dest, flags);
		// A null strokeInfo passes through writeParcelable and comes back null on read.
		dest.writeParcelable (strokeInfo, flags);
	}
}
