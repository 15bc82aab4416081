package api.internal;

/** Stand-in for a listener registered with a Google API client, as its connection keeps it. */
public final class ListenerEntry {
}
