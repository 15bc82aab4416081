package app.catalog;

import app.fontfilter.FontCategory;

import java.util.ArrayList;

/**
 * The categories offered by the font category chooser: every script (language) category, in
 * declaration order.
 */
public final class CategoryCatalog {
    public static final ArrayList<FontCategory> categories = new ArrayList<>();

    static {
        // values() order sets the chooser's order; non-language categories are left out.
        for (FontCategory category : FontCategory.values()) {
            if (category.isLanguage) {
                categories.add(category);
            }
        }
    }

    private CategoryCatalog() {
    }
}
