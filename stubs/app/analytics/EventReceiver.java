package app.analytics;

import android.os.Bundle;

/**
 * Stand-in for the Crashlytics side of analytics events (Firebase Crashlytics is not served here):
 * receives an event's parameters. app.font.AnalyticsLogger is the default one.
 */
public interface EventReceiver {
    void onEvent(Bundle params);
}
