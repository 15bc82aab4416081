/*
 * Holds a time window from start to end as two longs, inclusive at both ends. Gson serializes it
 * under short keys, and it is parcelled as two longs in order. create and update report negative
 * values through OverlayController.reportError but still apply them.
 */
package app.layer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solsavex.addtext.ui.editor.OverlayController;

public final class LifeSpan implements Parcelable {

    @SerializedName("a")
    public long start;

    @SerializedName("b")
    public long end;

    public LifeSpan () {
    }

    public LifeSpan (long s, long e) {
        this.start = s;
        this.end = e;
    }


    /**
     * Reports an error if either bound is negative and returns the span anyway; the plain
     * constructors skip this check.
     */
    public static LifeSpan create (long s, long e) {
        if (s < 0 || e < 0) {
            OverlayController.reportError(new IllegalStateException ("LifeSpan initializing with wrong values " + s + "," + e));
        }
        return new LifeSpan (s, e);
    }


    public boolean isActiveAt (long time) {
        return contains (time);
    }

    /**
     * Both bounds are inclusive: with start 100 and end 200, times 100 and 200 are contained and
     * 201 is not. If start is greater than end, no time is contained.
     */
    public boolean contains (long time) {
        return time >= start && time <= end;
    }

    /**
     * The error message includes the previous bounds, which are read before they are overwritten
     * below.
     */
    public final void update (long start, long end) {
        if (start < 0 || end < 0) {
            OverlayController.reportError(new IllegalStateException("LifeSpan updated inaccurate " + start + "," + end
                    + " prev: " + this.start + "," + this.end));
        }
        this.start = start;
        this.end = end;
    }

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeLong (start);
        dest.writeLong (end);
    }

    public static final Creator <LifeSpan> CREATOR = new Creator <LifeSpan>() {
        @Override
        public LifeSpan createFromParcel (Parcel in) {
            // Reads start then end, matching writeToParcel.
            LifeSpan span = new LifeSpan ();
            span.start = in.readLong ();
            span.end = in.readLong ();
            return span;
        }

        @Override
        public LifeSpan[] newArray (int size) {
            return new LifeSpan[size];
        }
    };
}
