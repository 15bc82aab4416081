/*
 * Holds a trim range in microseconds, with the same parcel order and the same length and copy
 * helpers as TrimParams.
 */
package com.media.lib.project;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class TrimUs implements Parcelable {
  public long startUs;
  public long endUs;

  public static final Creator<TrimUs> CREATOR = new Creator<TrimUs>() {
    @Override
    public TrimUs createFromParcel(Parcel in) {
      return new TrimUs(in);
    }

    @Override
    public TrimUs[] newArray(int size) {
      return new TrimUs[size];
    }
  };

  public TrimUs(long startUs, long endUs) {
    this.startUs = startUs;
    this.endUs = endUs;
  }

  public TrimUs(Parcel in) {
    startUs = in.readLong();
    endUs = in.readLong();
  }

  /**
   * Same unit as the fields; an end before the start gives a negative result, since nothing here
   * checks validity.
   */
  public long duration() {
    return endUs - startUs;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(@NonNull Parcel parcel, int flags) {
    parcel.writeLong(startUs);
    parcel.writeLong(endUs);
  }

  public TrimUs copy() {
    return new TrimUs(startUs, endUs);
  }

  /**
   * Compares the microsecond fields against a TrimParams' start and end as raw numbers, with no
   * unit conversion; null returns false.
   */
  public boolean identical(TrimParams other) {
    return other != null && startUs == other.start && endUs == other.end;
  }
}
