package app.fontfilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.font2.FontItem;
import app.font2.FontUtils;

/**
 * Filter state of a font list: the category, an optional script sub-filter and the Google Fonts
 * style flags. The category's list is loaded on first use (callers load off the main thread where
 * the list comes from disk) and filtered once per change.
 */
public final class ItemStore {

    /** Google Fonts style groups, in the order of the style flags. */
    public static final List<String> names = Arrays.asList("serif", "sans-serif", "display", "handwriting", "monospace");

    public FontCategory category = FontCategory.DEFAULT;
    /** Script chosen inside the category, or null. */
    public FontCategory subCategory;
    /** Script last chosen, shown on the language button. */
    public FontCategory language;
    /** One flag per style name; a Google font is listed when its style is checked. */
    public boolean[] styleFlags;
    /** Sections whose lists must be loaded again. */
    public boolean[] loadedFlags;
    /** The category's whole list, null until loaded. */
    public List<FontItem> loadedItems;
    /** The list after the filters, null until built. */
    public List<FontItem> filteredItems;
    /** The list last handed out. */
    public List<FontItem> items;

    public ItemStore() {
        styleFlags = new boolean[names.size()];
        // All styles start checked, so nothing is hidden until a flag is cleared.
        Arrays.fill(styleFlags, true);
        // One slot per FontCategory ordinal, so every constant has a reload flag.
        loadedFlags = new boolean[FontCategory.values().length];
    }

    /** Switches to a category and loads its list at once. */
    public void setCategory(FontCategory category) {
        this.category = category;
        this.subCategory = null;
        this.filteredItems = null;
        // Loads synchronously on the calling thread.
        this.loadedItems = FontUtils.getFontsForCategory(category);
        // A freshly loaded list clears that section's reload flag.
        loadedFlags[category.ordinal()] = false;
    }

    /** Starting category of a panel; its list is loaded when first asked for. */
    public void setDefaultCategory(FontCategory category) {
        this.category = category;
        this.subCategory = null;
        this.filteredItems = null;
        this.loadedItems = null;
    }

    /** A script narrows the current list; any other category replaces it. */
    public void select(FontCategory category) {
        // Picking the script that is already the main category replaces the list instead of
        // filtering it by itself.
        if (category.isLanguage && this.category != category) {
            // The category and its loaded list stay as they are; only the filter changes.
            this.subCategory = category;
            this.language = category;
            this.filteredItems = null;
        } else {
            setCategory(category);
        }
    }

    public void selectCategory(FontCategory category) {
        select(category);
    }

    /** Replaces the category's list; the filters are applied again on the next read. */
    public void setItems(List<FontItem> list) {
        this.loadedItems = list;
        this.filteredItems = null;
    }

    /** The filtered list, loading the category's list first when needed. */
    public List<FontItem> loadItems() {
        // Lazy load after setDefaultCategory. A null result stays null, is fetched again on the
        // next read, and meanwhile filters as empty.
        if (loadedItems == null) {
            loadedItems = FontUtils.getFontsForCategory(category);
            loadedFlags[category.ordinal()] = false;
        }
        // Filtered on every read, since the style flags array may be swapped or changed in place.
        filteredItems = filter(loadedItems);
        items = filteredItems;
        return filteredItems;
    }

    public List<FontItem> items() {
        return loadItems();
    }

    public List<FontItem> getItems() {
        return loadItems();
    }

    public List<FontItem> getFonts() {
        return loadItems();
    }

    /** Lists fed from the downloaded Google catalogue can be fetched again when they are empty. */
    public boolean canReload() {
        // This covers every category except the four local ones, including LOCAL and the script
        // categories.
        return category != FontCategory.DEFAULT && category != FontCategory.CUSTOM
                && category != FontCategory.SAVED && category != FontCategory.DOWNLOADED;
    }

    /** The custom list reads the user's font files, which needs the storage permission. */
    public boolean needsPrompt() {
        return category == FontCategory.CUSTOM;
    }

    private List<FontItem> filter(List<FontItem> source) {
        // The All list is null until the Google catalogue is stored; it filters as empty.
        if (source == null) {
            return new ArrayList<>();
        }
        HashSet<FontItem> script = null;
        if (subCategory != null) {
            // The script's whole list is fetched on each filter run. Membership goes by FontItem
            // equality.
            script = new HashSet<>(FontUtils.getFontsForCategory(subCategory));
        }
        ArrayList<FontItem> result = new ArrayList<>();
        for (FontItem item : source) {
            if (script != null && !script.contains(item)) {
                continue;
            }
            if (item.subcategory != null) {
                // A subcategory that is not a style name is always kept. The length check guards a
                // style flags array shorter than names.
                int style = names.indexOf(item.subcategory);
                if (style >= 0 && style < styleFlags.length && !styleFlags[style]) {
                    continue;
                }
            }
            result.add(item);
        }
        return result;
    }
}
