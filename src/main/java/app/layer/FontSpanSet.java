/*
 * Keeps one FontItem per character index in values, where null means no font, and mirrors runs of
 * the same font into the serialized FontSpan ranges. fillFont edits values and rebuildRanges
 * derives ranges from them. resizeFonts regenerates values from ranges, which the Parcel creator
 * uses because only ranges and the value count are written. fontInRange reports the single font
 * shared across a range.
 */
package app.layer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class FontSpanSet implements Parcelable {

	@SerializedName("ranges")
	public FontSpan [] ranges;

	public transient ArrayList values = new ArrayList ();
	public transient app.font2.FontItem defaultFont = null;


	/**
	 * Pads with null up to end, then stores the same item reference at every index in [start,
	 * end); ranges stays stale until rebuildRanges runs.
	 */
	public void fillFont (app.font2.FontItem item, int start, int end) {
		if (end > values.size ()) {
			int delta = end - values.size ();
			for (int i = 0; i < delta; i++) {
				values.add (null);
			}
		}

		for (int i = start; i < end; i++) {
			values.set (i, item);
		}
	}


	/**
	 * Resets values to count null entries and paints each span's font back in; the parcel creator
	 * uses this after restoring ranges.
	 */
	public void resizeFonts (int count) {
		values.clear ();
		for (int i = 0; i < count; i++) {
			values.add (null);
		}

		if (ranges != null) {
			for (FontSpan r : ranges) {
				fillFont (r.fontInfo, r.start, r.end);
			}
		}
	}


	@Override
	public int describeContents () {
		return 0;
	}

	public void resize (int count) {
		resizeFonts (count);
	}

	/**
	 * The new list holds the same FontItem references; each span is copied through FontSpan.copy.
	 */
	public FontSpanSet copy () {
		FontSpanSet out = new FontSpanSet ();
		out.values = new ArrayList (values);
		out.defaultFont = defaultFont;
		if (ranges != null) {
			out.ranges = new FontSpan[ranges.length];
			for (int i = 0; i < ranges.length; i++) {
				out.ranges[i] = (FontSpan) ranges[i].copy ();
			}
		}
		return out;
	}

	/**
	 * A run closes when its font is not equal to the current entry or a null entry appears, and a
	 * non-null entry with no open run starts a new span. For example, A,A,null,B gives [0,2) with
	 * A and [3,4) with B.
	 */
	public void rebuildRanges () {
		ArrayList <FontSpan> newRanges = new ArrayList ();
		FontSpan current = null;

		for (int i = 0; i < values.size (); i++) {
			if ((current != null) && !current.fontInfo.equals (values.get (i))) {
				current.end = i;
				newRanges.add (current);
				current = null;
			}

			if ((values.get (i) != null)) {
				if (current == null) {
					current = new FontSpan ();
					current.start = i;
					current.fontInfo = (app.font2.FontItem) values.get (i);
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

		this.ranges = newRanges.toArray (new FontSpan[newRanges.size ()]);
	}


	/**
	 * Swaps reversed bounds and answers null for out-of-range input. It returns the font at start
	 * only if every entry up to end is that same reference, and null otherwise.
	 */
	public app.font2.FontItem fontInRange (int start, int end) {
		if (start > end) {
			int swap = end;
			end = start;
			start = swap;
		}

		if (start < 0 || start >= values.size () || end > values.size () || end < 1) {
			return null;
		}

		app.font2.FontItem font = (app.font2.FontItem) values.get (start);
		for (int i = start + 1; i < end; i++) {
			if (font != values.get (i)) {
				return null;
			}
		}

		return font;
	}


	@Override
	public void writeToParcel (Parcel dest, int flags) {
		dest.writeTypedArray (ranges, flags);
		dest.writeInt (this.values.size ());
	}

	public static final Creator <FontSpanSet> CREATOR = new Creator <FontSpanSet>() {
		@Override
		public FontSpanSet createFromParcel (Parcel in) {
			FontSpanSet s = new FontSpanSet ();
			s.ranges = in.createTypedArray (FontSpan.CREATOR);
			// ranges must be assigned first, because resizeFonts reads them.
			s.resizeFonts (in.readInt ());
			return s;
		}

		@Override
		public FontSpanSet[] newArray (int size) {
			return new FontSpanSet[size];
		}
	};
}
