package api.internal;

/** Stand-in for the key of a listener registered with a Google API client: the listener and a type name. */
public final class ListenerKey<T> {
    public final T listener;
    public final String type;

    public ListenerKey(T listener, String type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ListenerKey)) return false;
        ListenerKey<?> other = (ListenerKey<?>) o;
        return listener == other.listener && type.equals(other.type);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(listener) * 31 + type.hashCode();
    }
}
