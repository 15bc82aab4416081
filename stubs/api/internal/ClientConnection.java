package api.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google API manager's connection of one API client (play-services-base is not
 * served here); calls are executed against it, and it holds the listeners registered through it
 * by key.
 */
public class ClientConnection<T> {
    public final Map<ListenerKey<?>, ListenerEntry> listeners = new HashMap<>();
}
