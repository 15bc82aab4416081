/*
 * Fetches the Google web-fonts list over HTTP, stores the raw JSON in a file, and parses it into
 * FontItems. fetchGoogleFonts refreshes the file when it is missing or old. It stores a reply only
 * if it holds more than 500 fonts. loadCachedFonts reparses the file on each call. The first parse
 * that finds subsetFonts empty also groups the fonts by language subset, using the subset names of
 * the ten language categories in languageGroups.
 */
package app.font2;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppPaths;
import app.util.FileUtils;
import app.App;
import app.core.AppPrefs;
import app.fontfilter.FontCategory;

public final class GoogleFontsCache {
    /**
     * Created lazily by the first fetch and reused by later ones.
     */
    public static OkHttpClient httpClient;
    /** Base of the web-fonts list URL; the system property "fonts.api.base" points it at a local stand-in. */
    public static String apiBase = System.getProperty("fonts.api.base", "https://www.googleapis.com");
    /**
     * Subset name to list of FontItems. Filled only by a parse that starts with the map empty, so
     * later parses never add duplicates but also never replace the old items.
     */
    public static final HashMap subsetFonts;
    /** Read by the session before loading fonts; the per-subset lists live in subsetFonts. */
    public static final HashMap cache = new HashMap();
    /**
     * The language categories offered for browsing, in display order.
     */
    public static final ArrayList languageGroups;
    /**
     * Subset names of languageGroups. Subsets an item lists that are not in this set are ignored
     * when grouping.
     */
    public static final HashSet subsetNames;

    static {
        ArrayList noClean = new ArrayList();
        noClean.add("Alegreya ");
        noClean.add("Cormorant Unicase");
        noClean.add("Montserrat Alternates");

        GoogleFontsCache.httpClient = null;
        subsetFonts = new HashMap<>();
        ArrayList fontCategories = new ArrayList();
        fontCategories.add(FontCategory.ALL_LANG_LATIN);
        fontCategories.add(FontCategory.ALL_LANG_CYRILLIC);
        fontCategories.add(FontCategory.ALL_LANG_ARABIC);
        fontCategories.add(FontCategory.ALL_LANG_HEBREW);
        fontCategories.add(FontCategory.ALL_LANG_THAI);
        fontCategories.add(FontCategory.ALL_LANG_VIETNAMESE);
        fontCategories.add(FontCategory.ALL_LANG_GREEK);
        fontCategories.add(FontCategory.ALL_LANG_KOREAN);
        fontCategories.add(FontCategory.ALL_LANG_JAPANESE);
        fontCategories.add(FontCategory.ALL_LANG_HINDU);
        languageGroups = fontCategories;
        subsetNames = new HashSet();
        for(Object fontCategory : GoogleFontsCache.languageGroups) {
            FontCategory category = (FontCategory)fontCategory;
            GoogleFontsCache.subsetNames.add(category.subsetName);
        }
    }

    /**
     * Returns null when the JSON has no "items" array. Malformed JSON or an item without "family"
     * throws JSONException. Each item becomes a "g_fonts" FontItem with the API category as
     * subcategory and the "regular" file URL.
     */
    public static ArrayList parseFontList(String json) throws JSONException {
        JSONArray items = new JSONObject(json).optJSONArray("items");
        HashMap subsetFonts = GoogleFontsCache.subsetFonts;
        boolean emptySubserFonts = subsetFonts.isEmpty();

        if(items != null) {
            ArrayList list = new ArrayList();
            // Read once per parse instead of once per item. An item is marked premium when its
            // family appears in this list.
            ArrayList premiumFontFamilies = FontUtils.readFontNamesFromAsset("prem.png");

            for(int i = 0; i < items.length(); ++i) {
                JSONObject item = items.getJSONObject(i);
                String family = item.getString("family");
                String subcategory = item.optString("category");
                FontItem fontItem = new FontItem();
                fontItem.category = "g_fonts";
                fontItem.subcategory = subcategory;
                fontItem.familyName = family;
                JSONObject files = item.optJSONObject("files");
                if(files != null) {
                    fontItem.fontUrl = files.optString("regular");
                }

                fontItem.premium = premiumFontFamilies.contains(family);
                // An item whose subsets include two entries from subsetNames is added to both of
                // those lists, plus once to the flat list.
                if(emptySubserFonts) {
                    JSONArray subsets = item.optJSONArray("subsets");
                    for(int ssIdx = 0; ssIdx < subsets.length(); ++ssIdx) {
                        String ss = (String)subsets.get(ssIdx);
                        if(GoogleFontsCache.subsetNames.contains(ss)) {
                            // The same FontItem object is shared between the flat list and every
                            // subset list it joins.
                            if(subsetFonts.containsKey(ss)) {
                                List subsetItems = (List)(subsetFonts.get(ss));
                                subsetItems.add(fontItem);
                            }
                            else {
                                ArrayList subsetFontList = new ArrayList();
                                subsetFontList.add(fontItem);
                                subsetFonts.put(ss, subsetFontList);
                            }
                        }
                    }
                }

                list.add(fontItem);
            }

            return list;
        }


        return null;
    }

    public static void checkRussianLocale() {
        Locale currentLocale;
        if(Build.VERSION.SDK_INT >= 24) {
            currentLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        else {
            currentLocale = Resources.getSystem().getConfiguration().locale;
        }

        if(currentLocale.getLanguage().equals(new Locale("ru").getLanguage())) {
            if(App.isDebug) {
                return;
            }
        }
        else {
            currentLocale = Locale.getDefault();
            if(currentLocale.getLanguage().equals(new Locale("ru").getLanguage())) {
                if(App.isDebug) {
                    return;
                }
            }
            else if(App.isDebug) {
                return;
            }

            return;
        }

        if(App.isDebug) {
            return;
        }
    }

    /**
     * Decides whether a fetched reply may replace the stored file.
     */
    public static boolean isGoodResponse(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            if(json.has("items")) {
                // A reply counts as good only if "items" holds more than 500 entries, so exactly
                // 500 is rejected.
                return json.getJSONArray("items").length() <= 500 ? false : true;
            }

            if(json.has("error")) {
                String errorsStr = "";
                JSONObject errors = json.getJSONObject("error");
                if(errors.has("errors")) {
                    JSONArray errorList = errors.getJSONArray("errors");
                    for(int i = 0; i < errorList.length(); ++i) {
                        JSONObject item = errorList.getJSONObject(i);
                        if(item.has("reason")) {
                            errorsStr += item.getString("reason");
                            errorsStr += "_";
                        }
                    }
                }

                if(!errorsStr.isEmpty()) {
                    errorsStr.substring(0, errorsStr.length() - 1);
                }

                boolean debug = App.isDebug;
            }

            // Any JSON without "items", including error replies, is rejected.
            return false;
        }
        catch(JSONException e) {
            AppPaths.logError("isGoodResponse", e);
        }
        catch(Exception e) {
            AppPaths.logError("shouldntHappen", e);
        }

        return false;
    }

    /**
     * Parses the stored response on every call and so builds new FontItem objects each time.
     * Returns null if the file is missing, unreadable, malformed or has no "items".
     */
    public static ArrayList loadCachedFonts() {
        ArrayList fonts;
        File file = new File(AppPaths.getRspAllPath());
        if(!file.exists()) {
            return null;
        }

        try {
            fonts = GoogleFontsCache.parseFontList(FileUtils.readFileToString(file));
        }
        catch(IOException e) {
            AppPaths.logError("loadFonts", e);
            fonts = null;
        }
        catch(JSONException e) {
            AppPaths.logError("loadFonts", e);
            fonts = null;
        }

        return fonts;
    }

    /**
     * Blocks on a synchronous HTTP call, so it must run off the main thread. Nothing is written
     * unless the reply is a 2xx with a body that passes isGoodResponse. A failed or short fetch
     * therefore leaves the existing file and its age unchanged.
     */
    public static void fetchGoogleFonts() {
        File file = new File(AppPaths.getRspAllPath());
        // Refresh the cached list once it is 30 days old
        if(!file.exists() || (System.currentTimeMillis() - file.lastModified()) / 1000 >= 2592000) {
            try {
                if(GoogleFontsCache.httpClient == null) {
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    GoogleFontsCache.httpClient = clientBuilder.build();
                }

                OkHttpClient client = GoogleFontsCache.httpClient;

                Request.Builder requestBuilder = new Request.Builder();
                GoogleFontsCache.checkRussianLocale();
                requestBuilder.url(apiBase + "/webfonts/v1/webfonts?key=YOUR_API_KEY&sort=alpha");
                CacheControl.Builder cacheControlBuilder = new CacheControl.Builder();
                // noStore keeps OkHttp's HTTP cache from holding the reply, so a refresh always
                // goes to the network.
                cacheControlBuilder.noStore();
                requestBuilder.cacheControl(cacheControlBuilder.build());

                Call call = client.newCall(requestBuilder.build());
                Response response = call.execute();
                // Non-2xx replies are ignored and the old file is kept.
                if((response.code() >= 200 ? true : false) && response.code() < 300) {
                    ResponseBody body = response.body();
                    if(body != null) {
                        BufferedSource source = body.source();
                        String responsePayload = null;
                        try {
                            MediaType mediaType = body.contentType();
                            Charset charset = null;
                            // The charset named in Content-Type is used when it is present and
                            // known. Otherwise UTF-8 is used, and bomAwareCharset lets a
                            // byte-order mark in the body take precedence over either.
                            if(mediaType != null) {
                                charset = StandardCharsets.UTF_8;
                                try {
                                    String charsetStr = mediaType.charset() != null ? mediaType.charset().name() : null;
                                    if(charsetStr != null) {
                                        charset = Charset.forName(charsetStr);
                                    }
                                }
                                catch(IllegalArgumentException ignored) {
                                }
                            }
                            else {
                                charset = StandardCharsets.UTF_8;
                            }

                            charset = Util.bomAwareCharset(source, charset);
                            responsePayload = source.readString(charset);
                        }
                        finally {
                            Util.closeQuietly(source);
                        }

                        // Writing the file also resets its last-modified time, which restarts the
                        // staleness window checked above.
                        if(GoogleFontsCache.isGoodResponse(responsePayload)) {
                            FileUtils.writeStringToFile(file, responsePayload);
                            SharedPreferences defPrefs = AppPrefs.getPreferences();
                            // Records that a stored list exists and when it was written, in the
                            // default preferences.
                            defPrefs.edit().putBoolean("grspall", true).apply();
                            defPrefs.edit().putLong("grspallTime", System.currentTimeMillis()).apply();
                        }
                    }
                }
            }
            catch(IOException ignored) {
            }
        }
    }
}
