package api.internal;

import android.os.Handler;

/**
 * Stand-in for the Google API manager (play-services-base is not served here): the handler of
 * its thread, to which state changes are posted as messages.
 */
public final class ApiManager {
    public final Handler handler;

    public ApiManager(Handler handler) {
        this.handler = handler;
    }
}
