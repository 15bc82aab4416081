package app.layer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Per-character strokes of a text; a null entry is a character without stroke. Only the ranges are
 * saved; strokes is rebuilt from them by resize.
 */
public final class StyleRanges implements Parcelable {

	/**
	 * The only saved field. strokes and current are transient, so after Gson loads, strokes is
	 * empty until resize rebuilds it.
	 */
	@SerializedName("ranges")
	public StrokeSpan [] ranges;

	/**
	 * One StrokeInfo (or null) per character.
	 */
	public transient ArrayList strokes = new ArrayList ();

	/**
	 * Stroke given to characters appended at the end; null for none.
	 */
	public transient StrokeInfo current = null;

	public StyleRanges () {
	}

	/**
	 * Sets the stroke of [start, end), padding with empty entries up to end, and rebuilds the
	 * ranges.
	 */
	public void assignRange (StrokeInfo info, int start, int end) {
		fillStrokes (start, end, info);
		compactRanges ();
	}

	/**
	 * Pads with null up to end, then sets entries from max(0, start) on. For example, [a, b]
	 * filled with fill(1, 4, s) gives [a, s, s, s]. An end at or below the size only overwrites.
	 */
	private void fillStrokes (int start, int end, StrokeInfo info) {
		while (strokes.size () < end) {
			strokes.add (null);
		}
		for (int i = Math.max (0, start); i < end; i++) {
			strokes.set (i, info);
		}
	}

	/**
	 * Compared by value, so two StrokeInfo objects with the same width and color merge into one
	 * range.
	 */
	private static boolean same (StrokeInfo a, StrokeInfo b) {
		if (a == b) return true;
		if (a == null || b == null) return false;
		return a.width == b.width && a.color == b.color;
	}

	/**
	 * Rebuilds ranges from the per-character strokes, one range per run of equal strokes.
	 */
	public void compactRanges () {
		ArrayList <StrokeSpan> newRanges = new ArrayList <> ();
		StrokeSpan run = null;
		// Example: strokes [A, A, null, B] give ranges [0, 2) A and [3, 4) B. A null closes a run
		// without opening a new one.
		for (int i = 0; i < strokes.size (); i++) {
			StrokeInfo info = (StrokeInfo) strokes.get (i);
			if (run != null && !same (run.strokeInfo, info)) {
				run.end = i;
				newRanges.add (run);
				run = null;
			}
			if (info != null && run == null) {
				// end is only a placeholder until the run closes, at the first differing character
				// or at the end of the list.
				run = new StrokeSpan (i, i);
				run.strokeInfo = info;
			}
		}
		if (run != null) {
			run.end = strokes.size ();
			newRanges.add (run);
		}
		ranges = newRanges.toArray (new StrokeSpan[0]);
	}

	/**
	 * Widest stroke of the text, 0 when there is none.
	 */
	public int maxWidth () {
		// Reads ranges, not strokes, so changes to strokes count here only after compactRanges.
		int max = 0;
		if (ranges != null) {
			for (StrokeSpan span : ranges) {
				if (span.strokeInfo != null) max = Math.max (max, span.strokeInfo.width);
			}
		}
		return max;
	}

	/**
	 * Sets the text length to count characters and fills the strokes from the ranges.
	 */
	public void resize (int count) {
		strokes.clear ();
		for (int i = 0; i < count; i++) {
			strokes.add (null);
		}
		if (ranges != null) {
			for (StrokeSpan span : ranges) {
				// Spans are cut at count; a span that starts at or past count sets nothing.
				fillStrokes (span.start, Math.min (span.end, count), span.strokeInfo);
			}
		}
	}

	public StyleRanges copy () {
		StyleRanges out = new StyleRanges ();
		// A new list that holds the same StrokeInfo objects; current is shared as well.
		out.strokes = new ArrayList (strokes);
		out.current = current;
		if (ranges != null) {
			out.ranges = new StrokeSpan[ranges.length];
			for (int i = 0; i < ranges.length; i++) {
				out.ranges[i] = (StrokeSpan) ranges[i].copy ();
			}
		}
		return out;
	}

	/**
	 * Stroke width shared by [start, end) (0 for no stroke), or -1 when it differs or the range is
	 * out of bounds.
	 */
	public int commonWidth (int start, int end) {
		// A reversed selection, with end before start, is accepted by swapping.
		if (start > end) {
			int swap = end;
			end = start;
			start = swap;
		}
		if (start < 0 || end > strokes.size () || start >= end) return -1;
		// A character without stroke counts as width 0, so unstroked characters and width-0
		// strokes agree.
		int width = widthOf (start);
		for (int i = start + 1; i < end; i++) {
			if (widthOf (i) != width) return -1;
		}
		return width;
	}

	/**
	 * Stroke colour shared by [start, end), or Integer.MIN_VALUE when it differs, a character has
	 * no stroke, or the range is out of bounds.
	 */
	public int commonColor (int start, int end) {
		if (start > end) {
			int swap = end;
			end = start;
			start = swap;
		}
		if (start < 0 || end > strokes.size () || start >= end) return Integer.MIN_VALUE;
		// Unlike commonWidth, a character without stroke leaves no common colour.
		StrokeInfo first = (StrokeInfo) strokes.get (start);
		if (first == null) return Integer.MIN_VALUE;
		for (int i = start + 1; i < end; i++) {
			StrokeInfo info = (StrokeInfo) strokes.get (i);
			if (info == null || info.color != first.color) return Integer.MIN_VALUE;
		}
		return first.color;
	}

	private int widthOf (int i) {
		StrokeInfo info = (StrokeInfo) strokes.get (i);
		return info == null ? 0 : info.width;
	}

	public int widthIn (int start, int end) {
		return commonWidth (start, end);
	}

	public int widthAt (int start, int end) {
		return commonWidth (start, end);
	}

	public int colorIn (int start, int end) {
		return commonColor (start, end);
	}

	public int valueAt (int start, int end) {
		return commonColor (start, end);
	}

	@Override
	public int describeContents () {
		return 0;
	}

	@Override
	public void writeToParcel (Parcel dest, int flags) {
		// Only ranges and the length are written. The reader rebuilds strokes with resize, and
		// current comes back null.
		dest.writeTypedArray (ranges, flags);
		dest.writeInt (strokes.size ());
	}

	public static final Creator <StyleRanges> CREATOR = new Creator <StyleRanges>() {
		@Override
		public StyleRanges createFromParcel (Parcel in) {
			StyleRanges s = new StyleRanges ();
			// Read in the order writeToParcel wrote them: ranges first, then the length.
			s.ranges = in.createTypedArray (StrokeSpan.CREATOR);
			s.resize (in.readInt ());
			return s;
		}

		@Override
		public StyleRanges[] newArray (int size) {
			return new StyleRanges[size];
		}
	};
}
