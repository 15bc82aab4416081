/*
 * Tracks one boolean per character index in the transient flags list and mirrors its runs of true
 * values into the serialized ranges array. The mutators markRange, clearRange and
 * adjustForTextChange edit flags and then call rebuildRanges, so ranges stays derived from flags.
 * resizeFlags works the other way and rebuilds flags from ranges. The Parcel creator relies on
 * this, because only ranges and the flag count are written. Gson sees only ranges, since flags and
 * defaultFlag are transient.
 */
package app.layer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.util.ListUtils;

/*
 *   Contain flags for boolean properties
 */

public final class BooleanSpanSet implements Parcelable {

	@SerializedName("ranges")
	public IndexRange [] ranges;

	/**
	 * Raw list holding Boolean values, one per index; readers cast each entry to boolean.
	 */
	public transient ArrayList flags = new ArrayList ();
	/**
	 * Value appended for new indices when the text grows; adjustForTextChange refreshes it from
	 * the existing list before changing its size.
	 */
	public transient boolean defaultFlag = false;




	/**
	 * Sets [start, end) to true, growing flags if needed, then refreshes ranges. For example,
	 * markRange(2, 5) on an empty set gives flags F,F,T,T,T and one range [2,5).
	 */
	public void markRange (int start, int end) {
		fillFlags (start, end);
		rebuildRanges ();
	}


	public void fillFlags (int start, int end) {
		// Pads with false up to end so the set calls below stay in bounds; start is not checked
		// and must be non-negative.
		if (end > flags.size ()) {
			int delta = end - flags.size ();
			for (int i = 0; i < delta; i++) {
				flags.add (false);
			}
		}

		for (int i = start; i < end; i++) {
			flags.set (i, true);
		}
	}


	/**
	 * Copies flags into a new list and each range through IndexRange.copy; defaultFlag is not
	 * carried over, so the copy starts with false.
	 */
	public BooleanSpanSet copy () {
		BooleanSpanSet out = new BooleanSpanSet ();
		out.flags = new ArrayList (flags);

		if (ranges != null) {
			out.ranges = new IndexRange[ranges.length];
			for (int i = 0; i < ranges.length; i++) {
				out.ranges[i] = ranges[i].copy ();
			}
		}

		return out;
	}


	/**
	 * Replaces flags with count false entries, then sets every index covered by ranges; a range
	 * ending past count grows the list beyond count through fillFlags.
	 */
	public void resizeFlags (int count) {
		flags.clear ();
		for (int i = 0; i < count; i++) {
			flags.add (false);
		}

		if (ranges != null) {
			for (IndexRange range : ranges) {
				fillFlags (range.start, range.end);
			}
		}
	}

	@Override
	public int describeContents () {
		return 0;
	}

	public void resize (int count) {
		resizeFlags (count);
	}

	/**
	 * Scans flags once, opening a range at a true that follows no open run and closing it at the
	 * next false, with end exclusive; a run still open at the end closes at flags.size(). For
	 * example, F,T,T,F,T gives [1,3) and [4,5).
	 */
	public void rebuildRanges () {
		ArrayList <IndexRange> newRanges = new ArrayList ();
		IndexRange current = null;

		for (int i = 0; i < flags.size (); i++) {
			boolean color = (boolean) flags.get (i);
			if (color) {
				if (current == null) {
					current = new IndexRange ();
					current.start = i;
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
			current.end = flags.size ();
			newRanges.add (current);
		}

		ranges = newRanges.toArray (new IndexRange[newRanges.size ()]);
	}

	public boolean isRangeSet (int start, int end) {
		// Empty lists, empty ranges and out-of-bounds ranges all answer false instead of throwing.
		if (flags.isEmpty ()) {
			return false;
		}
		if (start == end) {
			return false;
		}

		if (start < 0 || start >= flags.size () || end > flags.size ()) {
			return false;
		}

		for (int i = start; i < end; i++) {
			if (!(boolean) flags.get (i)) {
				return false;
			}
		}

		return true;
	}

	public void clearRange (int start, int end) {
		// Only indices below flags.size() are cleared because end is clamped; ranges are rebuilt
		// even when nothing changed.
		if (start <= flags.size ()) {
			end = Math.min (end, flags.size ());
			for (int i = start; i < end; i++) {
				flags.set (i, false);
			}
		}

		rebuildRanges ();
	}


	public void adjustForTextChange (String oldText, String text) {
		// With no previous text, pads flags up to the new length with defaultFlag; a list that is
		// already longer is left as is.
		if (oldText == null) {
			int delta = text.length () - flags.size ();
			for (int i = 0; i < delta; i++) {
				flags.add (defaultFlag);
			}
		} else {
			// Equal lengths return early without rebuilding ranges.
			if (oldText.length () == text.length ()) {
				return;
			}

			if (text.length () < oldText.length ()) {
				if (!flags.isEmpty ()) {
					Object first = ListUtils.getFromEnd (1, flags);
					defaultFlag = (boolean) first;
				}

				if (!flags.isEmpty ()) {
					// Removes from the highest index down so lower indices do not shift; the loop
					// starts at oldText.length() - 1, so flags is expected to match the old text
					// length.
					for (int i = oldText.length () - 1; i > text.length () - 1; i--) {
						flags.remove (i);
					}
				}
			} else {
				if (!flags.isEmpty ()) {
					Object first = ListUtils.getFromEnd (1, flags);
					defaultFlag = (boolean) first;
				}

				// Appends defaultFlag until flags matches the new text length.
				int delta = text.length () - flags.size ();
				for (int i = 0; i < delta; i++) {
					flags.add (defaultFlag);
				}
			}
		}

		rebuildRanges ();
	}

	@Override
	public void writeToParcel (Parcel dest, int flags) {
		// Only ranges and the flag count go into the parcel, and createFromParcel rebuilds flags
		// from them; the parameter named flags shadows the field, hence this.flags.
		dest.writeTypedArray (ranges, flags);
		dest.writeInt (this.flags.size ());
	}

	public static final Creator <BooleanSpanSet> CREATOR = new Creator <BooleanSpanSet>() {
		@Override
		public BooleanSpanSet createFromParcel (Parcel in) {
			BooleanSpanSet s = new BooleanSpanSet ();
			s.ranges = in.createTypedArray (IndexRange.CREATOR);
			// Order matters: ranges must be assigned before resizeFlags, which reads them to
			// repopulate flags.
			s.resizeFlags (in.readInt ());
			return s;
		}

		@Override
		public BooleanSpanSet[] newArray (int size) {
			return new BooleanSpanSet[size];
		}
	};
}
