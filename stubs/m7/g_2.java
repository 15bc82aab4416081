package m7;

import android.content.Context;

/** Stand-in for the Crashlytics static that holds the application context (set by MainApplication). */
public final class g_2 {
    public static Context o;

    private g_2() {
    }
}
