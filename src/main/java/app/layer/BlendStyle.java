/*
 * Parcelable holder of a layer's opacity and blend mode, where only opacity and blendMode reach
 * Gson JSON and the three non-cache fields go through the Parcel in a fixed order.
 */
package app.layer;

import android.os.Parcel;
import android.os.Parcelable;

import panel.ToolType;
import com.google.gson.annotations.SerializedName;

public final class BlendStyle implements Parcelable
{
	public static final Parcelable.Creator<BlendStyle> CREATOR = new Creator<BlendStyle>()
	{
		public BlendStyle createFromParcel(Parcel in)
		{
			BlendStyle s = new BlendStyle();
			s.opacity = in.readInt();
			s.blendMode = in.readInt();
			s.blendModeEnum = ToolType.values()[in.readInt()];
			return s;
		}

		public BlendStyle[] newArray(int size)
		{
			return new BlendStyle[size];
		}
	};

	@SerializedName("opacity")
	public int opacity = 255;

	@SerializedName("blendMode")
	public int blendMode = -1;

	/**
	 * Neither parcelled nor saved by Gson, and -1 means no cached alpha, so restored styles draw
	 * with opacity.
	 */
	public transient int blendModeCache = -1;

	/**
	 * Travels as an ordinal, so reordering ToolType constants changes restored values.
	 */
	public transient ToolType blendModeEnum = ToolType.STYLING;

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
