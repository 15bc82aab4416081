package common;

import android.os.IInterface;

/** Stand-in for the play-services account accessor interface (its binder stub is not served here). */
public interface AccountAccessor extends IInterface {
    /** The stub side; only its class-load marker is read. */
    final class Stub {
        public static int id;

        private Stub() {
        }
    }
}
