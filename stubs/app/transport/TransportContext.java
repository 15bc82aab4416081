package app.transport;

/**
 * Stand-in for the Google datatransport TransportContext (the SDK is not served); type only.
 */
public class TransportContext {
}
