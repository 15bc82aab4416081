package app.analytics2;

/** Stand-in for the measurement SDK's user-property name rules. */
public final class UserPropertyUtils {
    private UserPropertyUtils() {
    }

    /** Names that start with "_" belong to the SDK itself. */
    public static boolean isReservedName(String name) {
        return name != null && name.startsWith("_");
    }
}
