package app.fontfilter;

/**
 * Font list categories of the text tool. FontUtils.getFontsForCategory switches on the ordinal, so
 * the order of the constants decides which list each one gets: bundled fonts, user fonts,
 * favourites, downloaded, all Google fonts, the four picked Google lists, the local script, then
 * one constant per script subset.
 */
public enum FontCategory {
    /**
     * Reordering or inserting constants changes the list FontUtils returns for each one. The
     * ordinals also index ItemStore.loadedFlags.
     */
    DEFAULT("default", "Default", null, false, null),
    CUSTOM("custom", "Custom", null, false, null),
    SAVED("saved", "Saved", null, false, null),
    DOWNLOADED("downloaded", "Downloaded", null, false, null),
    ALL("all", "All", null, false, null),
    TRENDING("trending", "Trending", null, false, null),
    NEW("new", "New", null, false, null),
    POPULAR("popular", "Popular", null, false, null),
    PREMIUM("premium", "Premium", null, false, null),
    LOCAL("local", "Local", null, false, null),
    /**
     * Only the script constants have isLanguage set and a subset. ItemStore.select treats them as
     * a filter on the current list rather than a new list.
     */
    ALL_LANG_LATIN("latin", "Latin", "Abc", true, "latin"),
    ALL_LANG_CYRILLIC("cyrillic", "Cyrillic", "Абв", true, "cyrillic"),
    ALL_LANG_ARABIC("arabic", "Arabic", "أبج", true, "arabic"),
    ALL_LANG_HEBREW("hebrew", "Hebrew", "אבג", true, "hebrew"),
    ALL_LANG_THAI("thai", "Thai", "กขค", true, "thai"),
    ALL_LANG_VIETNAMESE("vietnamese", "Vietnamese", "Ăâê", true, "vietnamese"),
    ALL_LANG_GREEK("greek", "Greek", "Αβγ", true, "greek"),
    ALL_LANG_KOREAN("korean", "Korean", "가나다", true, "korean"),
    ALL_LANG_JAPANESE("japanese", "Japanese", "あいう", true, "japanese"),
    /**
     * The tag and name are hindi, but the subset filtered on is devanagari.
     */
    ALL_LANG_HINDU("hindi", "Hindi", "कखग", true, "devanagari");

    /** Tag of the category's radio button. */
    public final String tag;
    /** Name shown in the category chooser. */
    public final String name;
    /** Sample text for the font previews; null where the list's own preview is used. */
    public final String familyName;
    /**
     * Always the same value as familyName, since both are set from one constructor argument.
     */
    public final String sampleText;
    /** Script categories filter the Google list by subset. */
    public final boolean isLanguage;
    /** Google Fonts subset of a script category. */
    public final String subsetName;

    FontCategory(String tag, String name, String familyName, boolean isLanguage, String subsetName) {
        this.tag = tag;
        this.name = name;
        this.familyName = familyName;
        this.sampleText = familyName;
        this.isLanguage = isLanguage;
        this.subsetName = subsetName;
    }
}
