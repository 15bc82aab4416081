package api.base;

/** Stand-in for the play-services connection info (play-services-base is not served here): the telemetry settings of the methods. */
public final class ConnectionInfo {
    public MethodConfig methodConfig;
}
