package l7;

import android.os.Bundle;
import android.util.Log;

import app.analytics.EventReceiver;

/** Stand-in for the Crashlytics event logger used while no analytics connector is there (Firebase is not served here): it logs that the event is skipped. */
public final class c_2 implements EventReceiver {
    @Override
    public void onEvent(Bundle params) {
        Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
