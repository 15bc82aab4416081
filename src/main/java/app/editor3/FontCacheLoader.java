/*
 * Background job that makes sure a Google Fonts list is cached. If the cache is empty, it deletes
 * the file at the stored path and fetches again. If the cache is still empty, it falls back to
 * family names from a resource array, each wrapped as a FontItem in category "g_fonts" with no
 * subcategory. It returns null on every path.
 */
package app.editor3;

import app.font2.FontItem;
import app.font2.FontUtils;
import app.font2.GoogleFontsCache;
import app.util.AppPaths;
import app.util.ArrayUtils;

import com.text.photoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import app.App;

public final class FontCacheLoader implements Callable<Object> {
    @Override
    public final Object call() {
        File file = new File(AppPaths.getRspAllPath());
        if (ArrayUtils.isEmpty(FontUtils.getCachedGoogleFonts())) {
            file.delete();
            GoogleFontsCache.fetchGoogleFonts();
            // The fallback runs only when the fetch also left the cache empty, so a successful
            // fetch is never overwritten.
            if (ArrayUtils.isEmpty(FontUtils.getCachedGoogleFonts())) {
                String[] familyNames = App.appContext.getResources().getStringArray(R.array.family_names);
                ArrayList<FontItem> chunkedList = new ArrayList<>(familyNames.length);
                for (String name : familyNames) {
                    FontItem fontItem = new FontItem();
                    fontItem.category = "g_fonts";
                    fontItem.subcategory = null;
                    fontItem.familyName = name;
                    chunkedList.add(fontItem);
                }
                FontUtils.cachedGoogleFonts = chunkedList;
            }
        }
        return null;
    }
}
