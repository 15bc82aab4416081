package com.google.android.gms.internal.ads;

import android.util.Log;

/** Stand-in for the Google Mobile Ads logger (the ads SDK is not served here): writes to the log. */
public final class u70 {
    static final String TAG = "Ads";

    private u70() {
    }

    /** Debug message. */
    public static void b(String message) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message);
        }
    }

    /** Error message with its cause. */
    public static void g(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }

    /** A remote call failed; the caller has already handled it. */
    public static void d() {
        Log.w(TAG, "Remote call failed.");
    }
}
