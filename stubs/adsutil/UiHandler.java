package adsutil;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ads SDK's main-thread handler (the ads SDK is not served here). */
public final class UiHandler extends Handler {
    public UiHandler(Looper looper) {
        super(looper);
    }
}
