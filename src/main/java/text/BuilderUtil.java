package text;

/**
 * The last step of a message built in a StringBuilder.
 */
public final class BuilderUtil {

    private BuilderUtil() {
    }

    /** Appends the two parts and returns the whole text. */
    public static String finish(StringBuilder builder, String first, String second) {
        // Appends into the caller's builder, so the builder keeps the whole text too.
        return builder.append(first).append(second).toString();
    }
}
