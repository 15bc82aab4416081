/*
 * Describes one font — built-in asset, user file or Google font, told apart by category — and
 * moves it between JSON for the favorites store, a Parcel, and Gson names on three fields.
 * Identity is the triple of filePath, category and familyName. equals and hashCode use only those,
 * so a favorites HashSet matches copies and reloaded items. fromJson also fills a missing built-in
 * name from FontCatalog.
 */
package app.font2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;
import app.util.ArrayUtils;

final public class FontItem implements Parcelable
{
	public static final Parcelable.Creator<FontItem> CREATOR = new Parcelable.Creator()
	{
		public Object createFromParcel(Parcel in)
		{
			// Reads in exactly the order writeToParcel writes; subcategory, previewUrl and
			// timestamp are not carried and come back null or zero.
			FontItem item = new FontItem(0);
			item.filePath = in.readString();
			item.category = in.readString();
			item.familyName = in.readString();
			item.fontUrl = in.readString();
			item.premium = in.readInt() == 1;
			return item;
		}

		public Object[] newArray(int size)
		{
			return new FontItem[size];
		}
	};

	@SerializedName("category")
	public String category;
	@SerializedName("filePath")
	public String filePath;
	@SerializedName("name")
	public String familyName;
	/**
	 * Transient fields are skipped by Gson; only category, filePath and name carry the serialized
	 * names above.
	 */
	public transient String subcategory;
	public transient String previewUrl;
	public transient String fontUrl;
	public transient long timestamp;
	public transient boolean premium;

	public FontItem()
	{}

	public FontItem(int i)
	{}

	public int describeContents()
	{
		return 0;
	}

	public static FontItem createAssetFont(String path, String name)
	{
		FontItem item = new FontItem();
		item.category = "assets_fonts";
		item.filePath = path;
		item.familyName = name;
		return item;
	}

	/**
	 * Reads the keys toJson writes, which differ from the Gson names; absent keys give null, and
	 * prem defaults to false.
	 */
	public static FontItem fromJson(JSONObject json)
	{
		FontItem item = new FontItem();
		item.category = json.optString("fontCategory", null);
		item.subcategory = json.optString("fontSubcategory", null);
		item.filePath = json.optString("fontPath", null);
		item.familyName = json.optString("fontFamilyName", null);

		String name = item.familyName;
		String path = item.filePath;
		String family;

		// built-in fonts saved without a family name get it back from the catalog
		if (ArrayUtils.isEmpty(name) && "assets_fonts".equals(item.category))
		{
			FontItem defaultFont = FontCatalog.DEFAULT_FONT;

			// Example: category assets_fonts with path fonts/font_7.ttf and no name becomes
			// Oswald; a path not in the catalog becomes the empty string.
			if ("default".equals(path))
				family = "Default";
			else
			{
				family = "";
				FontItem[] builtInFonts = FontCatalog.BUILT_IN_FONTS;
				int length = builtInFonts.length;

				for (int i = 0; i < length; ++i)
				{
					FontItem fontItem = builtInFonts[i];

					if (fontItem.filePath.equals(path))
					{
						family = fontItem.familyName;
						break;
					}
				}
			}
		}
		else
		{
			family = name;
		}

		item.familyName = family;
		item.previewUrl = json.optString("fontPreview", null);
		item.fontUrl = json.optString("fontUrl", null);
		item.premium = json.optBoolean("prem", false);
		return item;
	}

	/**
	 * Keeps the three identity fields, so the copy equals the original and hashes the same;
	 * premium and timestamp start at their defaults.
	 */
	public final FontItem copy()
	{
		FontItem item = new FontItem();
		item.category = category;
		item.filePath = filePath;
		item.familyName = familyName;
		item.subcategory = subcategory;
		item.previewUrl = previewUrl;
		item.fontUrl = fontUrl;
		return item;
	}

	public final boolean isGoogleFont()
	{
		return "g_fonts".equals(category);
	}

	public final boolean isUserFont()
	{
		return "user_fonts".equals(category);
	}

	/** A font shipped in the app's assets. */
	public final boolean isBuiltIn()
	{
		return "assets_fonts".equals(category);
	}

	/** A font read from a file on the device. */
	public final boolean isFile()
	{
		// True for any non-asset font with a path, so user fonts and Google fonts that carry a
		// path both count.
		return !isBuiltIn() && !android.text.TextUtils.isEmpty(filePath);
	}

	/**
	 * Null fields match only null; items differing only in subcategory, URLs, premium or timestamp
	 * are equal.
	 */
	public final boolean equals(Object other)
	{
		if (this == other)
			return true;
		if (other == null)
			return false;
		if (!(other instanceof FontItem))
			return false;

		FontItem item = (FontItem) other;

		if (filePath == null)
		{
			if (item.filePath != null)
				return false;
		}
		else if (!filePath.equals(item.filePath))
			return false;

		if (category == null)
		{
			if (item.category != null)
				return false;
		}
		else if (!category.equals(item.category))
			return false;

		if (familyName == null)
		{
			if (item.familyName != null)
				return false;
		}
		else if (!familyName.equals(item.familyName))
			return false;
		return true;
	}

	/**
	 * Folds the same three fields as equals, each step doing result = fieldHash + 31 * result from
	 * 1; with all three null this gives 31, then 961, then 29791.
	 */
	public final int hashCode()
	{
		final int prime = 31;
		int result = 1;
		final int hashCode;

		if (filePath == null)
			hashCode = 0;
		else
			hashCode = filePath.hashCode();
		result = hashCode + prime * result;

		final int hashCode2;

		if (category == null)
			hashCode2 = 0;
		else
			hashCode2 = category.hashCode();
		result = hashCode2 + prime * result;

		final int hashCode3;

		if (familyName == null)
			hashCode3 = 0;
		else
			hashCode3 = familyName.hashCode();
		result = hashCode3 + prime * result;
		return result;
	}

	/**
	 * JSONObject.put with a null value removes the key, so null fields are simply absent and
	 * fromJson reads its defaults for them.
	 */
	public final JSONObject toJson() throws JSONException
	{
		JSONObject object = new JSONObject();
		object.put("fontCategory", category);
		object.put("fontSubcategory", subcategory);
		object.put("fontPath", filePath);
		object.put("fontFamilyName", familyName);
		object.put("fontPreview", previewUrl);
		object.put("fontUrl", fontUrl);
		object.put("prem", premium);
		return object;
	}

	public final String toString()
	{
		String hash = "[fontPath=" + filePath
			  + ", fontCategory=" + category
			  + ", fontFamilyName=" + familyName
			  + ", hash=" + hashCode() + "]";
		return hash;
	}

	/**
	 * The order here must stay in step with createFromParcel.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(filePath);
		out.writeString(category);
		out.writeString(familyName);
		out.writeString(fontUrl);
		out.writeInt(premium ? 1 : 0);
	}
}
