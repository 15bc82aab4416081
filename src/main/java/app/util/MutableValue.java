package app.util;

/**
 * A box around one value, shared between listeners that must see each other's changes.
 */
public final class MutableValue {
    /**
     * Read and written directly; the box adds no synchronisation.
     */
    public Object value;

    public MutableValue(Object value) {
        this.value = value;
    }
}
