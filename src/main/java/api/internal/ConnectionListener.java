/*
 * Callback pair for a connection becoming available or being suspended with an int reason.
 */
package api.internal;

public interface ConnectionListener {
    void onConnectionSuspended(int reason);

    void onConnected();
}
