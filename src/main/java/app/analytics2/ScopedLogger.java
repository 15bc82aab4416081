/*
 * Binds an AppLogger to a fixed level and two flags, so callers pass only a message and up to
 * three values. Each method forwards to AppLogger.log and fills unused value slots with null. The
 * log overloads only delegate to logMessage, logValue and logValues.
 */
package app.analytics2;

public final class ScopedLogger {

    public final AppLogger logger;
    public final int level;
    public final boolean debug;
    public final boolean verbose;

    public ScopedLogger(AppLogger logger, int level, boolean debug, boolean verbose) {
        this.logger = logger;
        this.level = level;
        this.debug = debug;
        this.verbose = verbose;
    }

    public final void logMessage(String message) {
        logger.log(level, debug, verbose, message, null, null, null);
    }

    public final void logValue(Object value, String message) {
        logger.log(level, debug, verbose, message, value, null, null);
    }

    public final void logValues(Object first, Object second, String message) {
        logger.log(level, debug, verbose, message, first, second, null);
    }

    /**
     * Unlike the other methods, this takes the message first and the values after it.
     */
    public final void logFormatted(String message, Object first, Object second,
                            Object third) {
        logger.log(level, debug, verbose, message, first, second, third);
    }

    public final void log(String message) {
        logMessage(message);
    }

    public final void log(Object value, String message) {
        logValue(value, message);
    }

    public final void log(Object first, Object second, String message) {
        logValues(first, second, message);
    }
}
