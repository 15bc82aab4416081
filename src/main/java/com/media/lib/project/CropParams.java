/*
 * Parcelable crop state: picture scale, texture translation, crop rectangle, locked aspect ratio
 * and horizontal flip, written to and read from a parcel in the same fixed order.
 */
package com.media.lib.project;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class CropParams implements Parcelable {
    public static final Creator<CropParams> CREATOR = new Creator<CropParams>() {
        @Override
        public CropParams createFromParcel(Parcel in) {
            return new CropParams(in);
        }

        @Override
        public CropParams[] newArray(int size) {
            return new CropParams[size];
        }
    };
    /**
     * MediaData.mediaRatio multiplies width and height by these scales.
     */
    public float pictureScaleX;
    public float pictureScaleY;
    public float textureTrX;
    public float textureTrY;
    public RectF cropRect;
    public float lockedAspectRatio;
    public boolean flipH;

    /**
     * Defaults are unit scale, no translation, a null crop rect, a locked ratio of 0 and no flip.
     */
    public CropParams() {
        this(1, 1, 0, 0, null, 0);
    }

    /**
     * Leaves flipH false.
     */
    public CropParams(float pictureScaleX, float pictureScaleY, float textureTrX, float textureTrY, RectF cropRect,
                      float lockedAspectRatio) {
        this(pictureScaleX, pictureScaleY, textureTrX, textureTrY, cropRect, lockedAspectRatio, false);
    }

    public CropParams(CropParams other) {
        // The copy shares the RectF instance with the source.
        this(other.pictureScaleX, other.pictureScaleY, other.textureTrX, other.textureTrY, other.cropRect,
                other.lockedAspectRatio, other.flipH);
    }

    public CropParams(float pictureScaleX, float pictureScaleY, float textureTrX, float textureTrY, RectF cropRect,
                      float lockedAspectRatio, boolean flipH) {
        this.pictureScaleX = pictureScaleX;
        this.pictureScaleY = pictureScaleY;
        this.textureTrX = textureTrX;
        this.textureTrY = textureTrY;
        this.cropRect = cropRect;
        this.lockedAspectRatio = lockedAspectRatio;
        this.flipH = flipH;
    }

    public CropParams(Parcel in) {
        pictureScaleX = in.readFloat();
        pictureScaleY = in.readFloat();
        textureTrX = in.readFloat();
        textureTrY = in.readFloat();
        cropRect = in.readParcelable(RectF.class.getClassLoader());
        lockedAspectRatio = in.readFloat();
        // Only a stored 1 reads back as true; any other value gives false.
        flipH = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeFloat(pictureScaleX);
        dest.writeFloat(pictureScaleY);
        dest.writeFloat(textureTrX);
        dest.writeFloat(textureTrY);
        dest.writeParcelable(cropRect, i);
        dest.writeFloat(lockedAspectRatio);
        dest.writeInt(flipH ? 1 : 0);
    }
}
