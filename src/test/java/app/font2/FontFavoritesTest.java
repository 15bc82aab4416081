/*
 * Checks FontFavorites, whose list and set live in static fields backed by the favorites key of
 * the font_favorites preferences: toggling a font through FontAdapter stores it as JSON and a
 * second toggle removes it, an unparsable value loads as empty, and user fonts whose file no
 * longer exists are dropped on load with the shorter list written back.
 */
package app.font2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.App;
import app.media.EditorSession;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Favourite fonts kept as one JSON array in the "font_favorites" preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FontFavoritesTest {

    /**
     * Running before and after each test clears the static cache, so getFavorites must read the
     * preferences again and no state leaks between tests.
     */
    @Before
    @After
    public void forget() {
        FontFavorites.favorites = null;
        FontFavorites.favoriteSet = null;
    }

    static SharedPreferences prefs() {
        return App.context.getSharedPreferences("font_favorites", 0);
    }

    @Test
    public void toggleFavoriteStoresACopyThatLoadsBackAndTogglesOff() throws Exception {
        FontAdapter adapter = new FontAdapter(new EditorSession(), false, "Abc");
        FontItem item = FontItem.createAssetFont("fonts/a.ttf", "Alpha");
        adapter.toggleFavorite(item, 0);

        JSONArray stored = new JSONArray(prefs().getString("favorites", null));
        assertEquals(1, stored.length());
        assertEquals("Alpha", stored.getJSONObject(0).getString("fontFamilyName"));

        // Clearing the cache here forces the reload below to parse the stored JSON rather than
        // return the list held in memory.
        forget();
        ArrayList loaded = FontFavorites.getFavorites();
        assertEquals(1, loaded.size());
        // The loaded item is a new object built from JSON, so this relies on FontItem equality,
        // not identity.
        assertEquals(item, loaded.get(0));
        assertTrue(FontFavorites.favoriteSet.contains(item));

        adapter.toggleFavorite(item, 0);
        forget();
        assertTrue(FontFavorites.getFavorites().isEmpty());
    }

    @Test
    public void unreadableStoredListLoadsAsEmpty() {
        prefs().edit().putString("favorites", "{broken").commit();

        assertTrue(FontFavorites.getFavorites().isEmpty());
        assertTrue(FontFavorites.favoriteSet.isEmpty());
    }

    @Test
    public void userFontsWhoseFileIsGoneArePrunedAndSavedAgain() throws Exception {
        // Only Kept.ttf is created on disk; Gone.ttf never exists, and it is stored first to show
        // pruning goes by file, not by position.
        File kept = new File(App.context.getFilesDir(), "Kept.ttf");
        kept.createNewFile();
        FontItem present = new FontItem();
        present.category = "user_fonts";
        present.filePath = kept.getPath();
        present.familyName = "Kept";
        FontItem gone = new FontItem();
        gone.category = "user_fonts";
        gone.filePath = new File(App.context.getFilesDir(), "Gone.ttf").getPath();
        gone.familyName = "Gone";
        JSONArray array = new JSONArray().put(gone.toJson()).put(present.toJson());
        prefs().edit().putString("favorites", array.toString()).commit();

        ArrayList loaded = FontFavorites.getFavorites();
        assertEquals(1, loaded.size());
        assertEquals(present, loaded.get(0));
        assertFalse(FontFavorites.favoriteSet.contains(gone));
        assertEquals(1, new JSONArray(prefs().getString("favorites", null)).length());
    }
}
