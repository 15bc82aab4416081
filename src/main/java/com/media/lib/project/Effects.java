/*
 * Parcelable list of lists of EffectItem, written with writeList and read back with readList using
 * EffectItem's class loader.
 */
package com.media.lib.project;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Effects implements Parcelable {
    public static final Creator<Effects> CREATOR = new Creator<Effects>() {
        @Override
        public Effects createFromParcel(Parcel in) {
            return new Effects(in);
        }

        @Override
        public Effects[] newArray(int size) {
            return new Effects[size];
        }
    };
    public List<List<EffectItem>> items = new ArrayList<>();

    public Effects() {
    }

    public Effects(Parcel in) {
        // The field initializer's list is replaced with a fresh one before the parcel fills it.
        items = new ArrayList<>();
        in.readList(items, EffectItem.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeList(items);
    }
}
