package app.connector;

/** Stand-in for the Firebase analytics connector's registration handle. */
public interface ConnectorHandle {
}
