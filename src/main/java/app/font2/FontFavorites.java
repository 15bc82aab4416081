/*
 * Keeps the user's favorite fonts as a lazily loaded list plus a HashSet mirror for membership
 * tests. They are persisted as a JSON array under the "favorites" key of the font_favorites
 * preferences. getFavorites must run before favoriteSet is read, which is why callers call it and
 * discard the result. saveFavorites writes the list back.
 */
package app.font2;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

import app.anim.AnimationFactory;
import app.App;
import app.core.AppPrefs;

public final class FontFavorites
{
	/**
	 * Built from favorites only when the list is first loaded; later changes must update both
	 * collections.
	 */
	public static HashSet<FontItem> favoriteSet;
	public static ArrayList favorites;

	public static ArrayList getFavorites()
	{
		if (favorites == null)
		{
			int prefsVersion = AppPrefs.version;
			SharedPreferences preferences = App.context.getSharedPreferences("font_favorites", Context.MODE_PRIVATE);
			String favoriteJson = preferences.getString("favorites", null);

			if (favoriteJson == null)
				favorites = new ArrayList<>();
			else
			{
				try
				{
					JSONArray array = new JSONArray(favoriteJson);
					favorites = new ArrayList<>(array.length());
					boolean updated = false;

					for (int i = 0; i < array.length(); ++i)
					{
						FontItem fontItem = FontItem.fromJson(array.getJSONObject(i));

						// user fonts whose file is gone are dropped and the list is saved again
						if (fontItem.isUserFont() && !new File(fontItem.filePath).exists())
							updated = true;
						else
							favorites.add(fontItem);
					}
					if (updated)
						saveFavorites();
				}
				catch (JSONException e)
				{
					AnimationFactory.logError("a", e);
					// A parse error partway through keeps the items read so far; only a failure
					// before the list exists leaves it empty.
					if (favorites == null)
						favorites = new ArrayList<>();
				}
			}
			favoriteSet = new HashSet<>(favorites);
		}
		return favorites;
	}

	/** Same as saveFavorites. */
	public static void save()
	{
		saveFavorites();
	}

	public static void saveFavorites()
	{
		JSONArray array = new JSONArray();
		int index = 0;

		// Iterates favorites directly, so getFavorites must have run first.
		for (Object favorite : favorites)
		{
			FontItem item = (FontItem) favorite;

			try
			{
				array.put(index++, item.toJson());
			}
			catch (JSONException e)
			{
				AnimationFactory.logError("a", e);
			}
		}
		int prefsVersion = AppPrefs.version;
		SharedPreferences preferences = App.context.getSharedPreferences("font_favorites", Context.MODE_PRIVATE);
		preferences.edit().putString("favorites", array.toString()).apply();
	}
}
