package text;

/**
 * String joins used for messages.
 */
public final class StringFormat {

    private StringFormat() {
    }

    /** The text followed by the number, e.g. format(3, "Error:") gives "Error:3". */
    public static String format(int value, String text) {
        // The number goes after the text, the reverse of the argument order.
        return text + value;
    }

    public static String concat(int value, String text) {
        // Same result as format(int, String).
        return text + value;
    }

    /** The prefix followed by the number, e.g. withPrefix(5, "+") gives "+5". */
    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }

    public static String format(String text, long value) {
        return text + value;
    }

    public static String concat(String first, String second, String third) {
        // concat("a", "b", "c") gives "abc"; a null argument appears as "null".
        return first + second + third;
    }
}
