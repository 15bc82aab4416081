/*
 * Stores a transition as an alias, a duration and its parameter values packed into one
 * '@'-separated string, and passes between components as a Parcelable. create() turns it into a
 * TransitionConfig in four steps. It matches the alias against TransitionType names and copies
 * that type's default assets. It overrides those assets with the stored values when the counts
 * agree, then names the shader source after the type.
 */
package com.media.lib.project;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.transition.TransitionConfig;

import app.transition2.TransitionType;

import app.params.AssetInfo;

@Keep
public class Transition implements Parcelable {

  public String alias;
  public long duration;
  public String values;

  public Transition(String alias, long duration, String values) {
    this.alias = alias;
    this.duration = duration;
    this.values = values;
  }

  /**
   * Reads fields in the same order writeToParcel writes them (alias, duration, values); changing
   * one order without the other misreads the parcel.
   */
  public Transition(Parcel in) {
    alias = in.readString();
    duration = in.readLong();
    values = in.readString();
  }

  /**
   * Packs each asset's value() as text joined by '@', so values 0.5 and 1 give "0.5@1". A null
   * array gives the empty string, which fromStringValues reads back as null.
   */
  public static String toStringValues(AssetInfo[] assets) {
    if (assets == null) return "";

    String[] vals = new String[assets.length];
    for (int i = 0; i < vals.length; i++) {
      vals[i] = String.valueOf(assets[i].value());
    }
    return TextUtils.join("@", vals);
  }

  public static final Creator<Transition> CREATOR = new Creator<Transition>() {
    @Override
    public Transition createFromParcel(Parcel in) {
      return new Transition(in);
    }

    @Override
    public Transition[] newArray(int size) {
      return new Transition[size];
    }
  };

  public TransitionConfig create() {
    // falls back to the default type when no type matches the alias
    TransitionType type = TransitionType.DEFAULT;
    for (TransitionType candidate : TransitionType.values()) {
      if (candidate.name.equals(alias)) {
        type = candidate;
        break;
      }
    }
    String[] vals = fromStringValues();
    AssetInfo[] as = null;
    if (type.params != null) {
      as = new AssetInfo[type.params.length];
      for (int i = 0; i < type.params.length; i++) {
        as[i] = type.params[i].second.copy();
      }
    }
    // Stored values replace the type's defaults only when the counts match exactly; otherwise the
    // copied defaults are kept untouched.
    if (vals != null && as != null) {
      if (as.length == vals.length) {
        for (int i = 0; i < as.length; i++) {
          as[i].setValue(vals[i]);
        }
      }
    }
    String[] params = null;
    if (type.params != null) {
      params = new String[type.params.length];
      for (int i = 0; i < params.length; i++) {
        params[i] = type.params[i].first;
      }
    }
    // The shader source is the matched type's name with .glsl appended, so an unmatched or null
    // alias loads the default type's shader.
    String source = type.name + ".glsl";
    TransitionConfig config = new TransitionConfig();
    config.sourceName = source;
    config.paramNames = params;
    config.assets = as;
    return config;
  }

  public String[] fromStringValues() {
    // String.split drops trailing empty parts, so "1@" yields one element and would then fail the
    // count check in create().
    if (!TextUtils.isEmpty(values)) return values.split("@");
    return null;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(@NonNull Parcel parcel, int flags) {
    parcel.writeString(alias);
    parcel.writeLong(duration);
    parcel.writeString(values);
  }
}
