package app.inject;

/**
 * Stand-in for a Firebase components Provider: supplies a value.
 */
public interface ValueSupplier {
    Object get();
}
