package app.events;

/**
 * Stand-in for the Crashlytics native-session data handed to a deferred logger (the Crashlytics
 * NDK component is not served here). It carries no data of its own.
 */
public class LogEvent {
}
