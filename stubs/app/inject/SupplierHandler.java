package app.inject;

/**
 * Stand-in for a Firebase components deferred handler: told once a supplier is available.
 */
public interface SupplierHandler {

    interface Callback {
        void onAvailable(ValueSupplier supplier);
    }
}
