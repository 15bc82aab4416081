/*
 * Routes each analytics event to one of two handlers. Events without a name are dropped. The
 * nested params bundle goes with the name to the crashlytics handler when its "_o" origin is
 * "clx", and to the fallback handler otherwise; an unset target handler drops the event.
 */
package app.crashreport;

import android.os.Bundle;
import android.util.Log;

import java.util.Locale;

public final class AnalyticsEventListener implements app.connector.AnalyticsConnector.Listener {
    public k7.b_2 crashlyticsHandler;
    public k7.b_2 fallbackHandler;

    @Override
    public final void a(int eventId, Bundle bundle) {
        Locale locale = Locale.US;
        bundle.toString();
        Log.isLoggable("FirebaseCrashlytics", 2);
        String eventName = bundle.getString("name");
        if (eventName == null) return;

        Bundle eventParams = bundle.getBundle("params");
        // A missing params bundle becomes an empty one, so the origin check still runs and such
        // events go to the fallback handler.
        if (eventParams == null) {
            eventParams = new Bundle();
        }

        k7.b_2 target;
        if ("clx".equals(eventParams.getString("_o"))) {
            target = crashlyticsHandler;
        } else {
            target = fallbackHandler;
        }
        if (target != null) {
            target.b(eventParams, eventName);
        }
    }
}
