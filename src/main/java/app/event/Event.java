/*
 * Generic event whose toString always reports a null type and a null payload, whatever T is.
 */
package app.event;

public final class Event<T> {
    @Override
    public final String toString() {
        return "Event{type: null, payload: null}";
    }
}
