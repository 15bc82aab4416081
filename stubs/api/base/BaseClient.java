package api.base;

import com.google.android.gms.common.ConnectionResult;

import api.ServiceApi;

/**
 * Stand-in for the play-services client base (play-services-base is not served here): the id of
 * the service it binds to, its telemetry settings and whether it is still connecting.
 */
public abstract class BaseClient<T> implements ServiceApi.ServiceClient {
    public int serviceId;
    /** Telemetry settings the service sent on connecting; null until then. */
    public ConnectionInfo connectionInfo;
    public boolean pending;

    public final boolean isPending() {
        return pending;
    }

    /** Told the outcome of a connection attempt that failed. */
    public interface ConnectionResultCallback {
        void onConnectionFailed(ConnectionResult result);
    }
}
