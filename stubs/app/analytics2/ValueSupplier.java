package app.analytics2;

/** Stand-in for the measurement SDK's flag value supplier: yields a flag's current value. */
public interface ValueSupplier {
    Object get();
}
