/*
 * Holds every style setting of a text overlay: alignment, per-range bold, italic, underline,
 * strikethrough, font, size, color and stroke sets, plus shadow, texture, gradient, rotation, td,
 * bend, opacity and blend values. It is saved two ways: as Gson JSON under the @SerializedName
 * keys, and as a Parcel whose CREATOR reads fields in exactly the order writeToParcel writes them.
 * copy builds a separate instance, with the span sets copied and the arrays given fresh storage.
 * equals, hashCode and toString look only at hasGradient.
 */
package app.layer;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;

import app.editor.panel.TextTool;
import app.util.ArrayUtils;
import app.util.DensityUtils;
import com.text.photoeditor.R;
import app.App;
import java.io.File;
import com.google.gson.annotations.SerializedName;

public final class TextOverlayStyle implements Parcelable 
{
	/**
	 * Read from App.instance resources when the class initialises, so App.instance must be set
	 * before any TextOverlayStyle is first touched.
	 */
	public static final int DEFAULT_TEXT_SIZE = App.instance.getResources().getDimensionPixelSize(R.dimen.default_text_size);
	/**
	 * Two density-independent pixels each way, converted once at class load.
	 */
	public static final float SHADOW_OFFSET_X = DensityUtils.dpToPx(2.0f);
	public static final float SHADOW_OFFSET_Y = DensityUtils.dpToPx(2.0f);
	/**
	 * Black at alpha 191 of 255, about 75% opaque.
	 */
	public static final int DEFAULT_SHADOW_COLOR = Color.argb(191, 00, 00, 00);

	public static final Parcelable.Creator<TextOverlayStyle> CREATOR = new Creator<TextOverlayStyle>()
	{
		public TextOverlayStyle createFromParcel(Parcel in)
		{
			// Fields are filled on a fresh default instance, so anything the parcel does not carry
			// keeps its initializer.
			TextOverlayStyle s = new TextOverlayStyle();

			// Enums travel as ordinals, so reordering TextTool, Paint.Align or Layout.Alignment
			// constants changes what comes back, and an ordinal past the end throws.
			s.format = TextTool.values()[in.readInt()];

			s.paintAlign = Paint.Align.values()[in.readInt()];
			s.layoutAlign = Layout.Alignment.values()[in.readInt()];
			s.justificationMode = in.readInt();

			// The four BooleanSpanSets are read in italic, bold, underline, strikethrough order to
			// match writeToParcel.
			s.italic = in.readParcelable(BooleanSpanSet.class.getClassLoader());
			s.bold = in.readParcelable(BooleanSpanSet.class.getClassLoader());
			s.underline = in.readParcelable(BooleanSpanSet.class.getClassLoader());
			s.strikethrough = in.readParcelable(BooleanSpanSet.class.getClassLoader());

			// fillStrokeWidthPercent is written before fontInfo, unlike the declaration order, and
			// reads must follow the written order.
			s.fillStrokeWidthPercent = in.readInt();
			s.fontInfo = in.readParcelable(FontSpanSet.class.getClassLoader());
			s.textSize = in.readParcelable(SizeSpanSet.class.getClassLoader());

			s.fillColor = in.readParcelable(ColorSpanSet.class.getClassLoader());
			s.highlightColor = in.readParcelable(ColorSpanSet.class.getClassLoader());

			s.letterSpace = in.readInt();
			s.lineSpacing = in.readInt();
			s.stroke = in.readParcelable(StyleRanges.class.getClassLoader());

			// Booleans travel as ints, with 1 meaning true and any other value false.
			s.hasShadow = in.readInt() == 1;
			s.shadowOffsetX = in.readFloat();
			s.shadowOffsetY = in.readFloat();
			s.shadowColor = in.readInt();
			s.shadowBlurPercent = in.readInt();

			// createIntArray restores the length that writeIntArray stored, null included.
			s.textureFilter = in.createIntArray();
			s.hasTexture = in.readInt() == 1;
			s.textureFilePath = in.readString();
			s.textureDegree = in.readInt();
			s.textureScaleX = in.readFloat();
			s.textureScaleY = in.readFloat();
			s.textureTranslateX = in.readFloat();
			s.textureTranslateY = in.readFloat();

			s.hasGradient = in.readInt() == 1;
			s.gradientDegree = in.readInt();
			s.gradientColors = in.createIntArray();

			s.rotationX = in.readInt();
			s.rotationY = in.readInt();

			s.tdEnabled = in.readInt() == 1;
			s.tdDepth = in.readInt();
			s.tdDarkness = in.readInt();
			s.tdQuality = in.readInt();
			s.tdColor = in.readInt();
			s.tdDColor = in.readInt();
			s.tdLayerTint = in.readInt() == 1;

			s.bendProgress = in.readInt();
			s.opacity = in.readInt();
			s.blendMode = in.readInt();

			return s;
		}

		public TextOverlayStyle[] newArray(int size)
		{
			return new TextOverlayStyle[size];
		}
	};

	/**
	 * Transient, so Gson never saves it, yet it is parcelled; a style loaded from JSON starts at
	 * FORMAT.
	 */
	public transient TextTool format = TextTool.FORMAT;

	@SerializedName("paintAlign")
	public Paint.Align paintAlign = Paint.Align.LEFT;

	@SerializedName("layoutAlign")
	public Layout.Alignment layoutAlign = Layout.Alignment.ALIGN_NORMAL;

	@SerializedName("justificationMode")
	public int justificationMode = 0;

	@SerializedName("italic")
	public BooleanSpanSet italic = new BooleanSpanSet();

	@SerializedName("bold")
	public BooleanSpanSet bold = new BooleanSpanSet();

	@SerializedName("underline")
	public BooleanSpanSet underline = new BooleanSpanSet();

	@SerializedName("strikethrough")
	public BooleanSpanSet strikethrough = new BooleanSpanSet();

	@SerializedName("fontInfo")
	public FontSpanSet fontInfo = new FontSpanSet();

	@SerializedName("fillStrokeWidthPercent")
	public int fillStrokeWidthPercent = 0;

	@SerializedName("textSize")
	public SizeSpanSet textSize = new SizeSpanSet();

	@SerializedName("fillColor")
	public ColorSpanSet fillColor = new ColorSpanSet();

	@SerializedName("highlightColor")
	public ColorSpanSet highlightColor = new ColorSpanSet();

	@SerializedName("letterSpace")
	public int letterSpace = 0;

	/**
	 * Stored under the JSON key lineSpace, not the field name; renaming the key would bring saved
	 * styles back with the default 0.
	 */
	@SerializedName("lineSpace")
	public int lineSpacing = 0;

	@SerializedName("stroke")
	public StyleRanges stroke = new StyleRanges();

	@SerializedName("hasShadow")
	public boolean hasShadow;

	/**
	 * The default comes from SHADOW_OFFSET_X, so it is already in pixels.
	 */
	@SerializedName("shadowOffsetX")
	public float shadowOffsetX = SHADOW_OFFSET_X;

	@SerializedName("shadowOffsetY")
	public float shadowOffsetY = SHADOW_OFFSET_Y;

	@SerializedName("shadowColor")
	public int shadowColor = DEFAULT_SHADOW_COLOR;

	@SerializedName("shadowBlurPercent")
	public int shadowBlurPercent = 25;

	@SerializedName("texture_filter")
	public int[] textureFilter =
	{ 255, 0, 0, 0, 0 };

	@SerializedName("hasTexture")
	public boolean hasTexture;

	@SerializedName("textureFilePath")
	public String textureFilePath;

	@SerializedName("textureDegree")
	public int textureDegree = 0;

	@SerializedName("textureScaleX")
	public float textureScaleX = 1.0f;

	@SerializedName("textureScaleY")
	public float textureScaleY = 1.0f;

	@SerializedName("textureTranslateX")
	public float textureTranslateX = 0;

	@SerializedName("textureTranslateY")
	public float textureTranslateY = 0;

	@SerializedName("hasGradient")
	public boolean hasGradient;

	@SerializedName("gradientDegree")
	public int gradientDegree = 270;

	/**
	 * copy() clones this array, so the copy keeps the source's length and colors.
	 */
	@SerializedName("gradientColors")
	public int[] gradientColors =
	{ Color.WHITE, Color.BLACK };

	@SerializedName("rotationX")
	public int rotationX = 0;

	@SerializedName("rotationY")
	public int rotationY = 0;

	@SerializedName("tdEnabled")
	public boolean tdEnabled;

	@SerializedName("tdDepth")
	public int tdDepth = 0;

	@SerializedName("tdDarkness")
	public int tdDarkness = 70;

	@SerializedName("tdQuality")
	public int tdQuality = 1;

	@SerializedName("tdColor")
	public int tdColor = Color.TRANSPARENT;

	@SerializedName("tdDColor")
	public int tdDColor = Color.BLACK;

	@SerializedName("tdLayerTint")
	public boolean tdLayerTint = true;

	@SerializedName("bendProgress")
	public int bendProgress = 50;

	@SerializedName("opacity")
	public int opacity = 255;

	@SerializedName("blendMode")
	public int blendMode = -1;

	/**
	 * Not copied, parcelled or saved, so copies and restored styles start at -1.
	 */
	public transient int alphaOverride = -1;

	/**
	 * Span sets are copied through their own copy methods and both arrays get fresh storage; enum,
	 * number and String fields are assigned directly.
	 */
	public TextOverlayStyle copy()
	{
		TextOverlayStyle s = new TextOverlayStyle();

		s.format = format;

		s.paintAlign = paintAlign;
		s.layoutAlign = layoutAlign;
		s.justificationMode = justificationMode;

		s.italic = italic.copy();
		s.bold = bold.copy();
		s.underline = underline.copy();
		s.strikethrough = strikethrough.copy();

		s.fillStrokeWidthPercent = fillStrokeWidthPercent;
		s.fontInfo = fontInfo.copy();
		s.textSize = textSize.copy();
		s.fillColor = fillColor.copy();
		s.highlightColor = highlightColor.copy();
		s.letterSpace = letterSpace;
		s.lineSpacing = lineSpacing;
		s.stroke = stroke.copy();

		s.hasShadow = hasShadow;
		s.shadowOffsetX = shadowOffsetX;
		s.shadowOffsetY = shadowOffsetY;
		s.shadowColor = shadowColor;
		s.shadowBlurPercent = shadowBlurPercent;
		// Copies into the new instance's own five-entry default array, so a source longer than
		// five entries throws and a shorter one leaves the default tail.
		System.arraycopy(textureFilter, 0, s.textureFilter, 0, textureFilter.length);
		s.hasTexture = hasTexture;
		s.textureFilePath = textureFilePath;
		s.textureDegree = textureDegree;
		s.textureScaleX = textureScaleX;
		s.textureScaleY = textureScaleY;
		s.textureTranslateX = textureTranslateX;
		s.textureTranslateY = textureTranslateY;
		s.hasGradient = hasGradient;
		s.gradientDegree = gradientDegree;
		s.gradientColors = gradientColors.clone();
		s.rotationX = rotationX;
		s.rotationY = rotationY;
		s.tdEnabled = tdEnabled;
		s.tdDepth = tdDepth;
		s.tdDarkness = tdDarkness;
		s.tdQuality = tdQuality;
		s.tdColor = tdColor;
		s.tdDColor = tdDColor;
		s.tdLayerTint = tdLayerTint;
		s.bendProgress = bendProgress;
		s.opacity = opacity;
		s.blendMode = blendMode;

		return s;
	}

	/**
	 * A highlight counts only when highlightColor has ranges; an empty or absent ranges array, as
	 * ArrayUtils.isEmptyArray judges it, means none.
	 */
	public boolean hasHighlightColor()
	{
		return !ArrayUtils.isEmptyArray(highlightColor.ranges);
	}

	public boolean hasStroke()
	{
		return !ArrayUtils.isEmptyArray(stroke.ranges);
	}

	public boolean hasTextureFile()
	{
		// Checks the file system on every call, so a path whose file was deleted reports false
		// even while hasTexture is true.
		return !ArrayUtils.isEmpty(textureFilePath) && new File(textureFilePath).exists();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Only hasGradient is compared, so two styles that differ in color, font or anything else
	 * still count as equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		if (!(obj instanceof TextOverlayStyle))
			return false;

		TextOverlayStyle other = (TextOverlayStyle) obj;

		return hasGradient == other.hasGradient;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Uses Boolean.hashCode's constants: true gives 31 + 1231 = 1262 and false gives 1268,
		// matching equals.
		result = (prime * result) + (hasGradient ? 1231 : 1237);
		return result;
	}

	@Override
	public String toString()
	{
		return "TextOverlayStyle [hasGradient=" + hasGradient + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This write order defines the parcel layout; CREATOR must read each field in the same
		// sequence and with the same type.
		dest.writeInt(format.ordinal());

		dest.writeInt(paintAlign.ordinal());
		dest.writeInt(layoutAlign.ordinal());
		dest.writeInt(justificationMode);

		dest.writeParcelable(italic, flags);
		dest.writeParcelable(bold, flags);
		dest.writeParcelable(underline, flags);
		dest.writeParcelable(strikethrough, flags);

		dest.writeInt(fillStrokeWidthPercent);
		dest.writeParcelable(fontInfo, flags);
		dest.writeParcelable(textSize, flags);

		dest.writeParcelable(fillColor, flags);
		dest.writeParcelable(highlightColor, flags);

		dest.writeInt(letterSpace);
		dest.writeInt(lineSpacing);
		dest.writeParcelable(stroke, flags);

		dest.writeInt(hasShadow ? 1 : 0);
		dest.writeFloat(shadowOffsetX);
		dest.writeFloat(shadowOffsetY);
		dest.writeInt(shadowColor);
		dest.writeInt(shadowBlurPercent);

		dest.writeIntArray(textureFilter);
		dest.writeInt(hasTexture ? 1 : 0);
		dest.writeString(textureFilePath);
		dest.writeInt(textureDegree);
		dest.writeFloat(textureScaleX);
		dest.writeFloat(textureScaleY);
		dest.writeFloat(textureTranslateX);
		dest.writeFloat(textureTranslateY);

		dest.writeInt(hasGradient ? 1 : 0);
		dest.writeInt(gradientDegree);
		dest.writeIntArray(gradientColors);

		dest.writeInt(rotationX);
		dest.writeInt(rotationY);

		dest.writeInt(tdEnabled ? 1 : 0);
		dest.writeInt(tdDepth);
		dest.writeInt(tdDarkness);
		dest.writeInt(tdQuality);
		dest.writeInt(tdColor);
		dest.writeInt(tdDColor);
		dest.writeInt(tdLayerTint ? 1 : 0);

		dest.writeInt(bendProgress);
		dest.writeInt(opacity);
		dest.writeInt(blendMode);
	}
}
