package app.persistence;

import app.transport.EventRecord;
import app.transport.TransportContext;

/**
 * Stand-in for the Google datatransport PersistedEvent (the SDK is not served): a stored event
 * with its row id.
 */
public final class PersistedEvent {
    public final long id;
    public final TransportContext transportContext;
    public final EventRecord event;

    public PersistedEvent(long id, TransportContext transportContext, EventRecord event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }
}
