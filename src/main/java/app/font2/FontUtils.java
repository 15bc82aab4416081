/*
 * Builds the font lists shown for each FontCategory and turns FontItems into Typefaces. Bundled,
 * favourite, user-folder and Google fonts come from separate sources. The Google list is parsed by
 * GoogleFontsCache from its stored response and kept in cachedGoogleFonts. Curated lists are
 * narrowed from it using name lists read from assets. Per-subset language lists live in
 * GoogleFontsCache.subsetFonts. Loaded Typefaces are kept in a static map guarded by the
 * synchronized loader.
 */
package app.font2;

import android.graphics.Typeface;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import io.IoUtils;
import com.solsavex.addtext.ui.editor.OverlayController;
import app.typeface.TypefaceCache;
import app.util.AppPaths;
import app.util.ArrayUtils;
import app.App;
import app.fontfilter.FontCategory;

public final class FontUtils {
    /**
     * Memoized parsed Google list; set only once a load yields a non-empty list, so null means
     * "try again on next request".
     */
    public static ArrayList cachedGoogleFonts;
    /** The Google font list as last returned by getCachedGoogleFonts (null until then). */
    public static ArrayList fonts;
    /**
     * Typefaces already resolved, keyed by FontItem; read and written only inside synchronized
     * loadTypeface.
     */
    public static final HashMap<FontItem, Typeface> typefaceCache;

    static {
        typefaceCache = new HashMap<>();
        FontUtils.cachedGoogleFonts = null;
    }

    /**
     * Keeps the order of the name list, not of availableFonts, and takes only the first font whose
     * familyName matches each name. Names with no match are dropped, and a name listed twice
     * yields the font twice. Never returns null.
     */
    public static List selectFontsByNames(String fileName, List availableFonts) {
        if(availableFonts == null) {
            return Collections.emptyList();
        }

        ArrayList names = FontUtils.readFontNamesFromAsset(fileName);
        if(ArrayUtils.isEmptyList(names)) {
            return Collections.emptyList();
        }

        ArrayList result = new ArrayList();
        for(Object name : names) {
            if(TextUtils.isEmpty(((String)name))) {
                continue;
            }

            // Linear scan per name, so cost is names × fonts.
            for(Object font : availableFonts) {
                if(((String)name).equals(((FontItem)font).familyName)) {
                    result.add(((FontItem)font));
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Builds fresh asset-font items from the built-in catalog on every call, so callers get their
     * own list.
     */
    public static ArrayList copyBundledFonts() {
        ArrayList copiedFonts = new ArrayList();
        for(FontItem font : FontCatalog.BUILT_IN_FONTS) {
            copiedFonts.add(FontItem.createAssetFont(font.filePath, font.familyName));
        }

        return copiedFonts;
    }

    /**
     * Dispatches on ordinal(), so reordering the FontCategory constants changes which source each
     * category gets. Case 4 can return null when no Google list has been loaded yet.
     */
    public static List<FontItem> getFontsForCategory(FontCategory category) {
        switch(category.ordinal()) {
            case 0: {
                return FontUtils.copyBundledFonts();
            }
            case 2: {
                return FontFavorites.getFavorites();
            }
            case 4: {
                return FontUtils.getCachedGoogleFonts();
            }
            case 5: {
                return FontUtils.selectFontsByNames("trend.png", FontUtils.getCachedGoogleFonts());
            }
            case 6: {
                return FontUtils.selectFontsByNames("new.png", FontUtils.getCachedGoogleFonts());
            }
            case 7: {
                return FontUtils.selectFontsByNames("pop.png", FontUtils.getCachedGoogleFonts());
            }
            case 8: {
                return FontUtils.selectFontsByNames("prem.png", FontUtils.getCachedGoogleFonts());
            }
            // User fonts: the app's "Fonts/" folder is created if absent and scanned newest first.
            // Only .ttf or .otf files that Typeface can actually open are kept, each as an item
            // holding just a path and the "user_fonts" category.
            case 1: {
                ArrayList found_user_fonts = new ArrayList();
                ArrayList user_fonts = new ArrayList();
                try {
                    String fontsDir = AppPaths.getFilesDirPath() + "Fonts/";
                    File fontsDirFile = new File(fontsDir);
                    fontsDirFile.mkdirs();
                    File[] userFontFiles = fontsDirFile.listFiles();
                    // listFiles gives null on an I/O error or a non-directory; an empty list is
                    // returned then.
                    if(userFontFiles == null) {
                        return found_user_fonts;
                    }

                    Arrays.sort(userFontFiles, new FileDateComparator());
                    for(File userFontFile : userFontFiles) {
                        String userFontFilePathLower = userFontFile.getName().toLowerCase();
                        // The extension test is case-insensitive because the name was lowercased,
                        // so "A.TTF" qualifies.
                        if(!userFontFilePathLower.endsWith(".ttf") && !userFontFilePathLower.endsWith(".otf")) {
                            continue;
                        }

                        Typeface tf = null;
                        try {
                            tf = Typeface.createFromFile(userFontFile);
                        }
                        catch(Exception e) {
                            AppPaths.logError("Filename: " + userFontFile.getName() + " Files count: " + userFontFiles.length + " file exists: " + userFontFile.exists(), e);
                        }

                        // Files that fail to open are logged above and skipped, so one broken file
                        // doesn't empty the list.
                        if(tf != null) {
                            user_fonts.add(userFontFile.getAbsolutePath());
                        }
                    }
                }
                catch(Exception e) {
                    AppPaths.logError(null, e);
                }

                // Any failure in the scan is logged and the paths gathered so far are still turned
                // into items.
                for(int i = 0; i < user_fonts.size(); ++i) {
                    String filePath = (String)user_fonts.get(i);
                    FontItem fontItem = new FontItem();
                    fontItem.category = "user_fonts";
                    fontItem.filePath = filePath;
                    found_user_fonts.add(fontItem);
                }

                return found_user_fonts;
            }
            default: {
                // Language categories read their list from subsetFonts by subsetName. That map is
                // filled only by a parse that starts with it empty. If getCachedGoogleFonts reused
                // its memoized list and parsed nothing, the file is parsed again here to fill it.
                if(category.isLanguage) {
                    FontUtils.getCachedGoogleFonts();
                    if(GoogleFontsCache.subsetFonts.isEmpty()) {
                        GoogleFontsCache.loadCachedFonts();
                    }

                    List values = (List) GoogleFontsCache.subsetFonts.get(category.subsetName);
                    // An unknown subset, or no stored response at all, gives an empty list rather
                    // than null.
                    return values == null ? Collections.emptyList() : values;
                }

                return Collections.emptyList();
            }
        }
    }

    /**
     * Reads the whole asset as UTF-8 text and XORs each character with a six-character repeating
     * key. Character 7, for example, uses key slot 7 % 6 = 1. The result is parsed as a JSON array
     * of strings. A missing asset or bad JSON is reported and yields an empty list, never null.
     */
    public static ArrayList readFontNamesFromAsset(String file) {
        HashMap subsetFonts = GoogleFontsCache.subsetFonts;
        InputStream inputStream = null;
        String content = null;
        String decoded = null;
        try {
            try {
                okio.Buffer buffer = new okio.Buffer();
                inputStream = App.context.getAssets().open(file);
                okio.Source source = okio.Okio.source(inputStream);
                Charset charset = StandardCharsets.UTF_8;
                if (charset == null) {
                    throw new IllegalArgumentException("charset == null");
                }
                buffer.writeAll(source);
                content = buffer.readString(charset);
            }
            catch(IOException exc) {
                OverlayController.reportError(exc);
            }

            // Closed on the normal path here; the outer catch closes it when something escapes.
            IoUtils.closeQuietly(inputStream);
            // The bundled name lists are XOR-encoded JSON arrays
            if (!TextUtils.isEmpty(content)) {
                char[] keys = {'X', 'X', 'X', 'X', 'X', 'X'};
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < content.length(); i++) {
                    int keyIndex = i % 6;
                    sb.append((char) (content.charAt(i) ^ keys[keyIndex]));
                }
                decoded = sb.toString();
            }

            ArrayList names = new ArrayList();
            if (decoded != null) {
                try {
                    JSONArray json = new JSONArray(decoded);
                    for (int i = 0; i < json.length(); i++) {
                        // optString with a "" default turns null entries into empty names, which
                        // selectFontsByNames then skips.
                        names.add(json.optString(i, ""));
                    }
                } catch (JSONException e) {
                    OverlayController.reportError(e);
                }
            }
            return names;
        } catch (Throwable th) {
            IoUtils.closeQuietly(inputStream);
            throw th;
        }
    }

    /**
     * Resolves a FontItem to a Typeface and never returns null for a non-null item. User and
     * "extra_fonts" items load from their file path. Asset items load from the asset path, and
     * Google items come from TypefaceCache or the downloaded file. Failures fall back to
     * Typeface.DEFAULT.
     */
    public static synchronized Typeface loadTypeface(FontItem font) {
        if(font == null) {
            return null;
        }

        if(!FontUtils.typefaceCache.containsKey(font)) {
            Typeface tf = null;
            if(!font.isUserFont() && !"extra_fonts".equals(font.category)) {
                if("assets_fonts".equals(font.category) && !"default".equals(font.filePath)) {
                    tf = Typeface.createFromAsset(App.context.getAssets(), font.filePath);
                }
                else if(font.isGoogleFont()) {
                    // A Typeface already held by TypefaceCache is returned directly and never
                    // stored in typefaceCache.
                    tf = TypefaceCache.instance.cache.get(font.familyName);
                    if(tf != null) {
                        return tf;
                    }

                    if(!ArrayUtils.isEmptyText(font.filePath)) {
                        try {
                            tf = Typeface.createFromFile(font.filePath);
                        }
                        catch(Exception e) {
                            AppPaths.logError("FontUtils.getTypeFace() - project gfont file exists: " + (font.filePath != null ? String.valueOf(new File(font.filePath).exists()) : "null"), e);
                        }
                    }

                    // A Google font that could not be loaded returns DEFAULT without caching, so a
                    // later call retries once the file exists.
                    if(tf == null || tf == Typeface.DEFAULT) {
                        return Typeface.DEFAULT;
                    }
                }
                else {
                    tf = Typeface.DEFAULT;
                }
            }
            else {
                try {
                    tf = Typeface.createFromFile(font.filePath);
                }
                catch(Exception e) {
                    AppPaths.logError("FontUtils.getTypeFace() file exists: " + (font.filePath != null ? String.valueOf(new File(font.filePath).exists()) : "null") + " length: " + (font.filePath != null ? String.valueOf(new File(font.filePath).length()) : "null"), e);
                }
            }

            // A user font that failed to load is not cached, so it is retried on each call. Other
            // failures cache DEFAULT permanently.
            if(tf == null) {
                if(font.isUserFont()) {
                    return Typeface.DEFAULT;
                }

                tf = Typeface.DEFAULT;
            }

            // Stored under font.copy() but read back with font, so lookups depend on FontItem's
            // equals and hashCode treating the two as equal.
            FontUtils.typefaceCache.put(font.copy(), tf);
        }

        return FontUtils.typefaceCache.get(font);
    }

    /**
     * Returns the memoized list or parses the stored response. An empty or null result is not
     * memoized, so each call retries, and null can be returned.
     */
    public static List<FontItem> getCachedGoogleFonts() {
        ArrayList list;
        if(FontUtils.cachedGoogleFonts == null) {
            list = GoogleFontsCache.loadCachedFonts();
            if(!ArrayUtils.isEmptyList(list)) {
                FontUtils.cachedGoogleFonts = list;
            }
        }

        list = FontUtils.cachedGoogleFonts;
        // Updated on every call, including to null when nothing could be loaded.
        FontUtils.fonts = list;

        return list;
    }
}
