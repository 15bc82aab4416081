/*
 * Parcelable filter entry that supplies a config string and intensity through FilterConfig, plus
 * an alias and a LifeSpan.
 */
package com.media.lib.project;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.layer.LifeSpan;

import filter.FilterConfig;

@Keep
public class EffectItem implements FilterConfig, Parcelable {
    public static final Creator<EffectItem> CREATOR = new Creator<EffectItem>() {
        @Override
        public EffectItem createFromParcel(Parcel in) {
            return new EffectItem(in);
        }

        @Override
        public EffectItem[] newArray(int size) {
            return new EffectItem[size];
        }
    };
    private String config;
    private int intensity;
    public LifeSpan span;
    private String alias;

    /**
     * Copies config, intensity and alias from another item but takes a new span.
     */
    public EffectItem(LifeSpan span, EffectItem it) {
        this(span, it.config, it.intensity, it.alias);
    }

    public EffectItem(LifeSpan span, String config, int intensity, String alias) {
        this.span = span;
        this.config = config;
        this.intensity = intensity;
        this.alias = alias;
    }


    /**
     * Reads span, intensity, config and alias, the same order writeToParcel uses.
     */
    public EffectItem(Parcel in) {
        span = in.readParcelable(LifeSpan.class.getClassLoader());
        intensity = in.readInt();
        config = in.readString();
        alias = in.readString();
    }

    public String alias() {
        return alias;
    }

    @Override
    public String config() {
        return config;
    }

    @Override
    public int getIntensity() {
        return intensity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(span, flags);
        dest.writeInt(intensity);
        dest.writeString(config);
        dest.writeString(alias);
    }
}
