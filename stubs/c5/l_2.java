package c5;

import com.google.android.gms.common.internal.Preconditions;

/** The ads SDK's copy of the Google precondition checks; hands on to the served play-services-basement Preconditions. */
public final class l_2 {
    private l_2() {
    }

    /** Throws IllegalStateException with the message unless called on the main thread. */
    public static void c(String message) {
        Preconditions.checkMainThread(message);
    }
}
