package api.internal;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the API manager's step that takes a failed connection on its own thread
 * (play-services-base is not served here): the connection of the callbacks' key is told of it.
 */
public final class ConnectionResultTask implements Runnable {
    public final ConnectionCallbacks callbacks;
    public final ConnectionResult result;

    public ConnectionResultTask(ConnectionCallbacks callbacks, ConnectionResult result) {
        this.callbacks = callbacks;
        this.result = result;
    }

    @Override
    public void run() {
        ClientConnection<?> connection = callbacks.manager.clients.get(callbacks.apiKey);
        if (connection != null) {
            connection.handleFailure(result, null);
        }
    }
}
