package k7;

import android.os.Bundle;

/**
 * Stand-in for the Crashlytics analytics event receiver (Firebase Crashlytics is not served here):
 * takes one analytics event, its params and its name.
 */
public interface b_2 {
    void b(Bundle params, String name);
}
