/*
 * Callback object that routes connection and sign-in failures for one ApiKey back into the
 * ApiManager. A connection failure is posted as a task to the manager's handler. A sign-in failure
 * must already run on that handler's thread, where it disconnects the matching active client and
 * passes the result to that client's failure handling.
 */
package api.internal;

import api.ServiceApi;
import api.base.BaseClient;
import common.AccountAccessor;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class ConnectionCallbacks implements BaseClient.ConnectionResultCallback, SignInListener {

    public final ServiceApi.ServiceClient callbacks;
    public final ApiKey<?> apiKey;

    public final ApiManager manager;

    public Set<Scope> scopes;
    public boolean connected = false;

    public AccountAccessor signInClient = null;

    public ConnectionCallbacks(ApiManager manager, ServiceApi.ServiceClient client, ApiKey<?> apiKey) {
        this.manager = manager;
        this.scopes = null;
        this.callbacks = client;
        this.apiKey = apiKey;
    }

    @Override
    public final void onConnectionFailed(final ConnectionResult connectionResult) {
        manager.handler.post(new ConnectionResultTask(this, connectionResult));
    }

    public final void onSignInFailed(ConnectionResult connectionResult) {
        // The client is looked up again by key; if it is no longer registered, the failure is
        // ignored.
        ClientConnection<?> apiClient = (ClientConnection<?>) manager.clients.get(apiKey);
        if (apiClient != null) {
            // Throws unless called on the thread of the manager's handler.
            Preconditions.checkHandlerThread(apiClient.manager.handler);
            ServiceApi.ServiceClient client = apiClient.serviceClient;
            // The capacity is exact: the 19 characters of "onSignInFailed for " plus the 6 of "
            // with " make the 25, added to the lengths of the class name and the result string.
            StringBuilder message = new StringBuilder(client.getClass().getName().length() + 25 + String.valueOf(connectionResult).length());
            message.append("onSignInFailed for ").append(client.getClass().getName()).append(" with ").append(String.valueOf(connectionResult));
            client.disconnect(message.toString());
            apiClient.handleFailure(connectionResult, null);
        }
    }
}
