/*
 * Resolves a theme attribute to a resource id, and from that to a colour.
 */
package app.util;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public final class ThemeUtils {

    public static int resolveThemeColor(Context context, int colorAttr) {
        int colorResId = resolveThemeResourceId(context, colorAttr);
        return ContextCompat.getColor(context, colorResId);
    }

    public static int resolveThemeResourceId(Context context, int colorAttr) {
        TypedValue value = new TypedValue();
        android.content.res.Resources.Theme theme = context.getTheme();

        // With resolveRefs set to true, references are followed; an attribute the theme lacks
        // gives -1, which resolveThemeColor passes straight to ContextCompat.getColor.
        if (theme.resolveAttribute(colorAttr, value, true)) {
            return value.resourceId;
        }
        return -1;
    }

}
