package common;

import android.os.Handler;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Precondition checks of the Google SDK code; hands on to the served play-services-basement
 * Preconditions.
 */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        return Preconditions.checkNotNull(value);
    }

    public static String checkNotEmpty(String value) {
        return Preconditions.checkNotEmpty(value);
    }

    public static void checkOnHandlerThread(Handler handler) {
        Preconditions.checkHandlerThread(handler);
    }

    public static void require(boolean condition) {
        Preconditions.checkArgument(condition);
    }
}
