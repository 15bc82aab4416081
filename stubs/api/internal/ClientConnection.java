package api.internal;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

import api.ServiceApi;

/**
 * Stand-in for the Google API manager's connection of one API client (play-services-base is not
 * served here); calls are executed against it, and it holds the listeners registered through it
 * by key.
 */
public class ClientConnection<T> {
    public final Map<ListenerKey<?>, ListenerEntry> listeners = new HashMap<>();
    public ApiManager manager;
    public ServiceApi.ServiceClient serviceClient;
    /** Calls made on this connection. */
    public int callCount;
    /** The last connection failure, with the error that came with it (may be null). */
    public ConnectionResult lastFailure;
    public Exception lastFailureCause;

    public final void handleFailure(ConnectionResult result, Exception cause) {
        lastFailure = result;
        lastFailureCause = cause;
    }
}
