/*
 * Reads the system line separator, or returns null when a security manager forbids reading that
 * property.
 */
package app.util;

public final class LineSeparatorHolder {
    public static final int DEFAULT_INDEX = 0;

    static {
        if (getLineSeparator() != null) {
            getLineSeparator();
        }
    }

    public static String getLineSeparator() {
        try {
            return System.getProperty("line.separator");
        } catch (SecurityException sex) {
            // we are not allowed to look at this property
            System.err.println("Caught a SecurityException reading the system property 'line.separator'; the SystemUtils property value will default to null.");
            return null;
        }
    }

}
