/*
 * Keeps one Integer color per character index in values and mirrors runs of equal colors into the
 * serialized ColorSpan ranges. Integer.MIN_VALUE marks an index with no color: padding uses it and
 * rebuildRanges skips it. Edits go through fillColors or adjustForTextChange and end in
 * rebuildRanges. resizeColors works the other way and regenerates values from ranges, which the
 * Parcel creator relies on, since only ranges and the value count are written.
 */
package app.layer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.util.ListUtils;

public final class ColorSpanSet implements Parcelable {

	@SerializedName("ranges")
	public ColorSpan [] ranges;

	/**
	 * Raw list of Integer colors, one per index.
	 */
	public transient ArrayList values = new ArrayList ();
	/**
	 * Color appended for new indices when the text grows; it starts as the no-color marker.
	 */
	public transient Integer defaultColor = Integer.MIN_VALUE;


	@Override
	public int describeContents () {
		return 0;
	}

	/**
	 * Fills [start, end) with color and refreshes ranges. For example, markRange(1, 3, 5) on an
	 * empty set gives MIN,5,5 and one range [1,3) with color 5.
	 */
	public void markRange (int start, int end, Integer color) {
		fillColors (start, end, color);
		rebuildRanges ();
	}

	public void fillColors (int start, int end, Integer color) {
		if (end > values.size ()) {
			int delta = end - values.size ();
			for (int i = 0; i < delta; i++) {
				values.add (Integer.MIN_VALUE);
			}
		}

		for (int i = start; i < end; i++) {
			values.set (i, color);
		}
	}


	/**
	 * Copies values and each span; defaultColor is not carried over.
	 */
	public ColorSpanSet copy () {
		ColorSpanSet out = new ColorSpanSet ();
		out.values = new ArrayList (values);

		if (ranges != null) {
			out.ranges = new ColorSpan[ranges.length];
			for (int i = 0; i < ranges.length; i++) {
				out.ranges[i] = (ColorSpan) ranges[i].copy ();
			}
		}

		return out;
	}


	/**
	 * Resets values to count no-color entries, then paints each range's color over its indices.
	 */
	public void resizeColors (int count) {
		values.clear ();
		for (int i = 0; i < count; i++) {
			values.add (Integer.MIN_VALUE);
		}

		if (ranges != null) {
			for (ColorSpan r : ranges) {
				fillColors (r.start, r.end, r.color);
			}
		}
	}

	/**
	 * Walks values once. A run closes when the color changes or a no-color entry appears, and a
	 * new run opens at each colored index that has no open run, so adjacent different colors
	 * become separate spans. For example, 5,5,7,MIN gives [0,2) with color 5 and [2,3) with color
	 * 7.
	 */
	public void rebuildRanges () {
		ArrayList <ColorSpan> newRanges = new ArrayList ();
		ColorSpan current = null;

		for (int i = 0; i < values.size (); i++) {
			if (current != null) {
				Integer color = current.color;
				// The run closes only when the entry differs from its color both by reference and
				// by equals.
				if (color != values.get (i) && (color == null || !color.equals (values.get (i)))) {
					current.end = i;
					newRanges.add (current);
					current = null;
				}
			}

			boolean b = Integer.valueOf (Integer.MIN_VALUE).equals (values.get (i));
			if (!b) {
				if (current == null) {
					current = new ColorSpan ();
					current.start = i;
					current.color = (Integer) values.get (i);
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

		this.ranges = newRanges.toArray (new ColorSpan[newRanges.size ()]);
	}

	/**
	 * Swaps reversed bounds, then returns the color at start if every entry in [start, end) has
	 * the same value, or MIN_VALUE if they differ or the range is out of bounds. With 5,5,7, both
	 * commonColor(0, 2) and commonColor(2, 0) give 5, while commonColor(0, 3) gives MIN_VALUE.
	 */
	public int commonColor (int start, int end) {
		int color = Integer.MIN_VALUE;

		if (start > end) {
			int swap = end;
			end = start;
			start = swap;
		}

		if (start < 0 || start >= values.size () || end > values.size () || end < 1) {
			return color;
		}

		color = (Integer) values.get (start);
		for (int i = start + 1; i < end; i++) {
			if (color != (Integer) values.get (i)) {
				return Integer.MIN_VALUE;
			}
		}

		return color;
	}


	/**
	 * Follows the same length sync as the boolean set. It pads with defaultColor when there was no
	 * old text and returns early when the length is unchanged. It trims from the top index down on
	 * shrink and appends defaultColor on growth, then rebuilds ranges.
	 */
	public void adjustForTextChange (String oldText, String text) {
		if (oldText == null) {
			int delta = text.length () - values.size ();
			for (int i = 0; i < delta; i++) {
				values.add (defaultColor);
			}
		} else {
			if (oldText.length () == text.length ()) {
				return;
			}

			if (text.length () < oldText.length ()) {
				if (!values.isEmpty ()) {
					Object first = ListUtils.getFromEnd (1, values);
					defaultColor = (Integer) first;
				}

				if (!values.isEmpty ()) {
					for (int i = oldText.length () - 1; i > text.length () - 1; i--) {
						values.remove (i);
					}
				}
			} else {
				if (!values.isEmpty ()) {
					Object first = ListUtils.getFromEnd (1, values);
					defaultColor = (Integer) first;
				}

				int delta = text.length () - values.size ();
				for (int i = 0; i < delta; i++) {
					values.add (defaultColor);
				}
			}
		}

		rebuildRanges ();
	}

	@Override
	public void writeToParcel (Parcel dest, int flags) {
		dest.writeTypedArray (ranges, flags);
		dest.writeInt (this.values.size ());
	}

	public static final Creator <ColorSpanSet> CREATOR = new Creator <ColorSpanSet>() {
		@Override
		public ColorSpanSet createFromParcel (Parcel in) {
			ColorSpanSet s = new ColorSpanSet ();
			s.ranges = in.createTypedArray (ColorSpan.CREATOR);
			// ranges must be assigned before resizeColors, which paints values from them.
			s.resizeColors (in.readInt ());
			return s;
		}

		@Override
		public ColorSpanSet[] newArray (int size) {
			return new ColorSpanSet[size];
		}
	};
}
