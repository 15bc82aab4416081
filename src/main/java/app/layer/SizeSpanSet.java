/*
 * Keeps one Integer size per character index in values, with 0 as padding, and mirrors runs of
 * equal sizes into the serialized SizeSpan ranges. fillSizes writes values and rebuildRanges
 * derives ranges. resizeSizes regenerates values from ranges, which the Parcel creator needs,
 * since only ranges and the value count are written. valueAt reads one entry by a one-based
 * position.
 */
package app.layer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Maintain size spans
 *
 */

public final class SizeSpanSet implements Parcelable {

	@SerializedName("ranges")
	public SizeSpan [] ranges;

	/**
	 * Raw list of Integer sizes, one per index.
	 */
	public transient ArrayList values = new ArrayList ();
	public transient Integer defaultSize = 0;


	/**
	 * Pads with 0 up to end and writes size over [start, end); ranges is not updated until
	 * rebuildRanges runs.
	 */
	public void fillSizes (int start, int end, Integer size) {
		if (end > values.size ()) {
			int delta = end - values.size ();
			for (int i = 0; i < delta; i++) {
				values.add (0);
			}
		}

		for (int i = start; i < end; i++) {
			values.set (i, size);
		}
	}


	/**
	 * Resets values to count zeros and paints each span's size back over its indices.
	 */
	public void resizeSizes (int count) {
		values.clear ();
		for (int i = 0; i < count; i++) {
			values.add (0);
		}

		if (ranges != null) {
			for (SizeSpan r : ranges) {
				fillSizes (r.start, r.end, r.size);
			}
		}
	}

	public void resize (int count) {
		resizeSizes (count);
	}

	public SizeSpanSet copy () {
		SizeSpanSet out = new SizeSpanSet ();
		out.values = new ArrayList (values);
		out.defaultSize = defaultSize;
		if (ranges != null) {
			out.ranges = new SizeSpan[ranges.length];
			for (int i = 0; i < ranges.length; i++) {
				out.ranges[i] = (SizeSpan) ranges[i].copy ();
			}
		}
		return out;
	}

	/**
	 * A run closes when the entry differs from its size or matches the zero check below. A new
	 * span opens at a non-zero entry that has no open run. For example, 12,12,14 gives [0,2) with
	 * size 12 and [2,3) with size 14.
	 */
	public void rebuildRanges () {
		ArrayList <SizeSpan> newRanges = new ArrayList ();
		SizeSpan current = null;

		for (int i = 0; i < values.size (); i++) {
			if (current != null) {
				Integer size = current.size;
				if (size != values.get (i) && (size == null || !size.equals (values.get (i)))) {
					current.end = i;
					newRanges.add (current);
					current = null;
				}
			}

			boolean b = values.get (i) == Integer.valueOf (0);
			if (!b) {
				if (current == null) {
					current = new SizeSpan ();
					current.start = i;
					current.size = (Integer) values.get (i);
				}
			} else {
				if (current != null) {
					current.end = i;
					newRanges.add (current);
					current = null;
				}
			}
		}

		if (current != null) {
			current.end = values.size ();
			newRanges.add (current);
		}

		this.ranges = newRanges.toArray (new SizeSpan[newRanges.size ()]);
	}

	/**
	 * Position is one-based, so valueAt(1) returns the first entry; 0, negative and past-the-end
	 * positions return 0.
	 */
	public int valueAt (int pos) {
		pos = pos - 1;

		if (pos >= values.size () || pos < 0) {
			return 0;
		}

		return (int) values.get (pos);
	}


	public SizeSpanSet () {
	}

	@Override
	public int describeContents () {
		return 0;
	}

	@Override
	public void writeToParcel (Parcel dest, int flags) {
		dest.writeTypedArray (ranges, flags);
		dest.writeInt (this.values.size ());
	}

	public static final Creator <SizeSpanSet> CREATOR = new Creator <SizeSpanSet>() {
		@Override
		public SizeSpanSet createFromParcel (Parcel in) {
			SizeSpanSet s = new SizeSpanSet ();
			s.ranges = in.createTypedArray (SizeSpan.CREATOR);
			// ranges must be assigned before resizeSizes, which reads them.
			s.resizeSizes (in.readInt ());
			return s;
		}

		@Override
		public SizeSpanSet[] newArray (int size) {
			return new SizeSpanSet[size];
		}
	};
}
