package app.util;

import java.util.List;

/**
 * List access counted from the end.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** The n-th element from the end (1 is the last), or null when there is none. */
    public static <T> T getFromEnd(int n, List<T> list) {
        // e.g. on [a, b, c], n = 1 gives c and n = 3 gives a, while 0 or 4 give null.
        if (list == null || n < 1 || n > list.size()) return null;
        return list.get(list.size() - n);
    }

    public static <T> T getItem(int n, List<T> list) {
        return getFromEnd(n, list);
    }

    public static <T> T get(int n, List<T> list) {
        return getFromEnd(n, list);
    }
}
