/*
 * Index range that carries a FontItem, parcelled after the start and end that IndexRange writes.
 */
package app.layer;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * Range with a font item; copy keeps a null fontInfo as null.
 */
public final class FontSpan extends IndexRange {

	@SerializedName("fontInfo")
	public app.font2.FontItem fontInfo;

	public final static Creator <FontSpan> CREATOR = new Creator <FontSpan>() {
		@Override
		public FontSpan createFromParcel (Parcel in) {
			FontSpan span = new FontSpan (in);
			// Passing FontItem's class loader lets readParcelable instantiate it; fontInfo is read
			// after start and end, which matches writeToParcel.
			span.fontInfo = in.readParcelable (app.font2.FontItem.class.getClassLoader ());
			return span;
		}

		@Override
		public FontSpan[] newArray (int size) {
			return new FontSpan[size];
		}
	};


	public FontSpan () {
		super ();
	}

	public FontSpan (int start, int end) {
		super (start, end);
	}

	public FontSpan (Parcel in) {
		super (in);
	}

	@Override
	public IndexRange copy () {
		if (fontInfo == null) {
			return new FontSpan (start, end);
		}
		// The new span receives the result of fontInfo.copy() and not this span's own reference.
		app.font2.FontItem f = fontInfo.copy ();
		FontSpan out = new FontSpan (start, end);
		out.fontInfo = f;
		return out;
	}

	@Override
	public int describeContents () {
		return 0;
	}

	@Override
	public void writeToParcel (Parcel dest, int flags) {
		super.writeToParcel (dest, flags);
		// writeParcelable accepts a null fontInfo, and it is read back as null.
		dest.writeParcelable (fontInfo, flags);
	}
}
