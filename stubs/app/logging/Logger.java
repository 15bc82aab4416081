package app.logging;

/**
 * Stand-in for the Crashlytics native-crash session file provider (the Crashlytics NDK component
 * is not served here). DeferredLoggerImpl hands out its no-op form until a real logger arrives.
 */
public interface Logger {
}
