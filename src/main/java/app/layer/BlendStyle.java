package app.layer;

import android.os.Parcel;
import android.os.Parcelable;

import app.editor.panel.BitmapStyleTab;
import o8.b_2;

/**
 * Opacity and blend mode for a bitmap layer. Parcel order is opacity, blendMode, then the
 * blendModeEnum ordinal.
 */
public final class BlendStyle implements Parcelable
{
	public static final Parcelable.Creator<BlendStyle> CREATOR = new Creator<BlendStyle>()
	{
		public BlendStyle createFromParcel(Parcel in)
		{
			BlendStyle s = new BlendStyle();
			s.opacity = in.readInt();
			s.blendMode = in.readInt();
			s.blendModeEnum = BitmapStyleTab.values()[in.readInt()];
			return s;
		}

		public BlendStyle[] newArray(int size)
		{
			return new BlendStyle[size];
		}
	};

	@b_2("opacity")
	public int opacity = 255;

	@b_2("blendMode")
	public int blendMode = -1;

	/**
	 * -1 means no cached value, so drawing uses opacity.
	 */
	public transient int blendModeCache = -1;

	/**
	 * Travels as an ordinal, so reordering BitmapStyleTab constants changes restored values.
	 */
	public transient BitmapStyleTab blendModeEnum = BitmapStyleTab.STYLING;

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(opacity);
		dest.writeInt(blendMode);
		dest.writeInt(blendModeEnum.ordinal());
	}
}
