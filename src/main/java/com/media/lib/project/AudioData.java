/*
 * Parcelable value for one audio clip: URI, display name, full duration, trim window, a position
 * and a MIME type. The copy constructors and myEquals decide which of these fields carry over and
 * which fields count for equality.
 */
package com.media.lib.project;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class AudioData implements Parcelable {
    public static final Creator<AudioData> CREATOR = new Creator<AudioData>() {
        @Override
        public AudioData createFromParcel(Parcel in) {
            return new AudioData(in);
        }

        @Override
        public AudioData[] newArray(int size) {
            return new AudioData[size];
        }
    };
    private String mediaUri;
    private String displayName;
    private long totalDuration;
    private TrimParams trimParams;
    private long position2;
    private String mimeType;

    /**
     * Starts with an empty display name and a trim that covers the whole clip, 0 to totalDuration.
     */
    public AudioData(String mediaUri, long totalDuration) {
        this(mediaUri, "", totalDuration, new TrimParams(0, totalDuration));
    }

    /**
     * Copies every field; the trim is duplicated through copy() rather than shared.
     */
    public AudioData(AudioData old) {
        this(old.mediaUri, old.displayName, old.totalDuration, old.trimParams.copy());
        this.setPosition2(old.getPosition2());
        this.mimeType = old.mimeType;
    }

    /**
     * Keeps the source's URI, name and duration but takes the given trim and position; mimeType is
     * not carried over and stays null.
     */
    public AudioData(AudioData old, long pos, TrimParams trimParams) {
        this(old.mediaUri, old.displayName, old.totalDuration, trimParams);
        this.setPosition2(pos);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one must be
     * mirrored in the other.
     */
    public AudioData(Parcel in) {
        mediaUri = in.readString();
        displayName = in.readString();
        totalDuration = in.readLong();
        trimParams = in.readParcelable(TrimParams.class.getClassLoader());
        position2 = in.readLong();
        mimeType = in.readString();
    }

    public AudioData(String uri, String displayName, long totalDuration, TrimParams trimParams) {
        this.mediaUri = uri;
        this.displayName = displayName;
        this.totalDuration = totalDuration;
        this.trimParams = trimParams;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMediaUri() {
        return mediaUri;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getPosition2() {
        return position2;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public TrimParams getTrim() {
        return trimParams;
    }

    /**
     * Trimmed span when a trim exists, otherwise the full duration. Example: a trim of 2000 to
     * 5000 gives 3000.
     */
    public long length() {
        if (this.trimParams != null) {
            return trimParams.end - trimParams.start;
        } else {
            return totalDuration;
        }
    }

    /**
     * Compares URI, position2 and trim identity only; name, duration and MIME type are ignored.
     * This object's URI and trim must be non-null.
     */
    public boolean myEquals(AudioData other) {
        boolean same = this.getMediaUri().equals(other.getMediaUri());
        if (!same) {
            return false;
        }
        long position2 = this.getPosition2();
        if (position2 != other.getPosition2()) {
            return false;
        }

        return this.trimParams.identical(other.trimParams);
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setPosition2(long position2) {
        this.position2 = position2;
    }

    public void setTrimParams(TrimParams trimParams) {
        this.trimParams = trimParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaUri);
        dest.writeString(displayName);
        dest.writeLong(totalDuration);
        dest.writeParcelable(trimParams, flags);
        dest.writeLong(position2);
        dest.writeString(mimeType);
    }
}
