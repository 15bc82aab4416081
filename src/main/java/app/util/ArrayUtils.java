package app.util;

import java.util.Collection;
import java.util.List;

/**
 * Null-or-empty checks.
 */
public final class ArrayUtils {
    /** Line break of the text; curved text draws it as a plain space. */
    public static final String SPECIAL_SPACE = "\n";

    private ArrayUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyText(String text) {
        return text == null || text.length() == 0;
    }

    /** Whether the string is a URI with a scheme, such as content:// or file://. */
    public static boolean isUri(String text) {
        // Needs a letter, then letters, digits, '+', '.' or '-', then "://"; a plain path such as
        // /sdcard/a.png gives false.
        return text != null && text.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*");
    }
}
