/*
 * Checks FontUtils against a real Fonts folder under the app files dir: the custom category lists
 * only user fonts whose file loads, newest first, the default category returns copies of the
 * built-in catalogue, and loadTypeface keeps typefaces that loaded but not fonts that fell back to
 * Typeface.DEFAULT.
 */
package app.font2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import app.App;
import app.fontfilter.FontCategory;
import app.util.AppPaths;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The font lists by category and the typeface of a font item. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontCategoriesTest {

    File fonts;

    @Before
    public void freshFilesFolder() {
        // Clearing the cached files dir makes AppPaths resolve it again in the current test
        // environment, so each test works in its own folder.
        AppPaths.cachedFilesDir = null;
        fonts = new File(AppPaths.getFilesDirPath(), "Fonts");
        fonts.mkdirs();
    }

    /**
     * Copies a real bundled font so Typeface can load it, then stamps the modified time that the
     * custom list is sorted by.
     */
    File bundled(String name, long modified) throws Exception {
        File file = new File(fonts, name);
        try (InputStream in = App.context.getAssets().open("fonts/font_5.ttf")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // setLastModified reports failure only by returning false, so the assert stops a test
        // whose ordering would otherwise be silently wrong.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    @Test
    public void customListsLoadableUserFontsNewestFirst() throws Exception {
        File older = bundled("a.ttf", 1_000_000L);
        File newer = bundled("b.OTF", 2_000_000L);
        // A non-font file and a newest but unloadable .ttf are both left out, so the list holds
        // two items; b.OTF shows the extension check ignores case.
        Files.write(new File(fonts, "notes.txt").toPath(), new byte[] {1});
        File broken = new File(fonts, "broken.ttf");
        Files.write(broken.toPath(), new byte[] {1, 2, 3});
        broken.setLastModified(3_000_000L);

        List<FontItem> custom = FontUtils.getFontsForCategory(FontCategory.CUSTOM);
        assertEquals(2, custom.size());
        assertEquals(newer.getAbsolutePath(), custom.get(0).filePath);
        assertEquals(older.getAbsolutePath(), custom.get(1).filePath);
        assertTrue(custom.get(0).isUserFont());

        List<FontItem> defaults = FontUtils.getFontsForCategory(FontCategory.DEFAULT);
        assertEquals(FontCatalog.BUILT_IN_FONTS.length, defaults.size());
        // Defaults come back as new items with the same fields, not the catalogue's own objects.
        assertNotSame(FontCatalog.BUILT_IN_FONTS[1], defaults.get(1));
        assertEquals(FontCatalog.BUILT_IN_FONTS[1].familyName, defaults.get(1).familyName);
    }

    @Test
    public void typefacesAreKeptExceptForFontsThatFailedToLoad() throws Exception {
        FontItem asset = FontItem.createAssetFont("fonts/font_5.ttf", "Josefin Sans");
        Typeface typeface = FontUtils.loadTypeface(asset);
        assertTrue(typeface != Typeface.DEFAULT);
        assertSame(typeface, FontUtils.loadTypeface(asset.copy()));
        assertSame(Typeface.DEFAULT, FontUtils.loadTypeface(FontCatalog.DEFAULT_FONT));

        FontItem gone = new FontItem();
        gone.category = "user_fonts";
        gone.filePath = new File(fonts, "gone.ttf").getAbsolutePath();
        assertSame(Typeface.DEFAULT, FontUtils.loadTypeface(gone));
        // A failed load is not cached, so once the file exists the same item loads a real
        // typeface.
        assertFalse(FontUtils.typefaceCache.containsKey(gone));
        // Once the file is there, the same font loads.
        bundled("gone.ttf", 1_000_000L);
        assertTrue(FontUtils.loadTypeface(gone) != Typeface.DEFAULT);
    }
}
