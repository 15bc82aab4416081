package app.analytics2;

import android.os.IInterface;
import android.os.Looper;

/**
 * Stand-in for the measurement SDK's connection to its service: the connected service, if any.
 * Its state is used on the thread it was created on.
 */
public final class ServiceConnector {
    public final AppComponents components;
    public final Looper looper;
    public IInterface service;

    public ServiceConnector(AppComponents components) {
        this.components = components;
        this.looper = Looper.myLooper();
    }

    public final void checkThread() {
        if (looper != null && Looper.myLooper() != looper) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public final boolean isConnected() {
        return service != null;
    }

    public final void disconnect() {
        service = null;
    }
}
