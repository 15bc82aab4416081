/*
 * Half-open index range [start, end) that serves as the base for the span types. Gson serializes
 * it as start and end, and it is parcelled as two ints in that order.
 */
package app.layer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IndexRange implements Parcelable {
	@SerializedName("start")
	public int start;

	@SerializedName("end")
	public int end;

	public IndexRange () {
	}

	public IndexRange (int start, int end) {
		this.start = start;
		this.end = end;
	}

	/**
	 * Reads start then end, the order writeToParcel uses; subclass parcel constructors call this
	 * before reading their own field.
	 */
	public IndexRange (Parcel in) {
		start = in.readInt ();
		end = in.readInt ();
	}

	public static final Creator <IndexRange> CREATOR = new Creator <IndexRange>() {
		@Override
		public IndexRange createFromParcel (Parcel in) {
			return new IndexRange (in);
		}

		@Override
		public IndexRange[] newArray (int size) {
			return new IndexRange[size];
		}
	};

	/**
	 * Copies only start and end; the span subclasses override it to carry their extra field as
	 * well.
	 */
	public IndexRange copy() {
		IndexRange out = new IndexRange ();
		out.start = start;
		out.end = end;
		return out;
	}

	@Override
	public int describeContents () {
		return 0;
	}

	@Override
	public void writeToParcel (Parcel dest, int flags) {
		dest.writeInt (start);
		dest.writeInt (end);
	}
}
