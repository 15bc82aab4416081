/*
 * Describes what fills the area behind a video: a background kind, an info string and mode, a blur
 * amount and an optional 4x4 transform matrix. Fields are parcelled in a fixed order, and a copy
 * constructor duplicates the matrix so copies can be edited separately.
 */
package com.media.lib.project;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.media.lib.glsurface.BackgroundT;

import gl.GlUtil;

@Keep
public class VideoBackground implements Parcelable {

  private BackgroundT type;

  private float ratio;

  private String info;

  private String mode;

  // amount of blur
  private int blur;

  // can be null
  private float[] transform;

  public VideoBackground(BackgroundT type, String info) {
    this.type = type;
    this.info = info;
  }

  public VideoBackground(Parcel in) {
    ratio = in.readFloat();
    // The type travels as its enum name; valueOf throws if the name matches no BackgroundT
    // constant.
    type = BackgroundT.valueOf(in.readString());
    info = in.readString();
    mode = in.readString();
    blur = in.readInt();
    // A null transform is written as an absent array, and Parcel.readFloatArray throws when the
    // stored length is not 16, hence the guarded read.
    try {
      float[] tr = new float[16];
      in.readFloatArray(tr);
      transform = tr;
    } catch (RuntimeException re) {
      // transform stays unset when the parcel holds no matching array
    }
  }

  public void setMode(String mode) {
    this.mode = mode;
  }

  public int getBlur() {
    return blur;
  }

  public void setBlur(int blur) {
    this.blur = blur;
  }

  public String getInfo() {
    return info;
  }

  public String getMode() {
    return mode;
  }

  @Deprecated
  public void setRatio(float ratio) {
    this.ratio = ratio;
  }

  @Deprecated
  public float getRatio() {
    return ratio;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public BackgroundT getType() {
    return type;
  }

  /**
   * Order must mirror the Parcel constructor: ratio, type, info, mode, blur, transform.
   */
  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    dest.writeFloat(ratio);
    dest.writeString(type.name());
    dest.writeString(info);
    dest.writeString(mode);
    dest.writeInt(blur);
    dest.writeFloatArray(transform);
  }

  /**
   * Deep-copies the matrix; the strings and enum values are immutable and can be shared.
   */
  public VideoBackground(VideoBackground other) {
    type = other.type;
    ratio = other.ratio;
    info = other.info;
    mode = other.mode;
    transform = other.transform != null ? other.transform.clone() : null;
    blur = other.blur;
  }

  /**
   * Lazily fills a missing matrix with a clone of GlUtil.matrix and returns the live array, so a
   * caller's edits change this background.
   */
  public float[] getTransform() {
    if (transform == null) {
      transform = GlUtil.matrix.clone();
    }
    return transform;
  }

  public static final Creator<VideoBackground> CREATOR = new Creator<VideoBackground>() {
    @Override
    public VideoBackground createFromParcel(Parcel in) {
      return new VideoBackground(in);
    }

    @Override
    public VideoBackground[] newArray(int size) {
      return new VideoBackground[size];
    }
  };

}
