/*
 * Holds the start and end positions of a trim range, parcelled in that order, with helpers for its
 * length, a validity check, copying and field-by-field comparison.
 */
package com.media.lib.project;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class TrimParams implements Parcelable {
  public long start;
  public long end;

  public static final Creator<TrimParams> CREATOR = new Creator<TrimParams>() {
    @Override
    public TrimParams createFromParcel(Parcel in) {
      return new TrimParams(in);
    }

    @Override
    public TrimParams[] newArray(int size) {
      return new TrimParams[size];
    }
  };

  public TrimParams(long start, long end) {
    this.start = start;
    this.end = end;
  }

  /**
   * Copies both fields from another instance; the argument must not be null.
   */
  public TrimParams(TrimParams params){
    this(params.start,params.end);
  }

  public TrimParams(Parcel in) {
    start = in.readLong();
    end = in.readLong();
  }

  public long duration() {
    return end - start;
  }

  /**
   * Valid means a non-negative start and a strictly positive length; start 0 with end 0 is
   * invalid.
   */
  public boolean isValid() {
    return start >= 0 && end > start;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(@NonNull Parcel parcel, int flags) {
    parcel.writeLong(start);
    parcel.writeLong(end);
  }

  public TrimParams copy() {
    return new TrimParams(start, end);
  }

  /**
   * A null argument returns false instead of throwing.
   */
  public boolean identical(TrimParams other) {
    return other != null && start == other.start && end == other.end;
  }
}
