package l7;

/**
 * Stand-in for the Crashlytics analytics event logger (Firebase Crashlytics is not served here):
 * the type of CrashlyticsHost.listener.
 */
public interface b_2 {
}
