package app.component;

import app.inject.SupplierHandler;
import app.inject.ValueSupplier;

/**
 * Stand-in for a Firebase components optional provider: holds the supplier once provided
 * (EMPTY until then) and the callback waiting for it.
 */
public final class PendingSupplier {

    public static final ValueSupplier EMPTY = new ValueSupplier() {
        @Override
        public Object get() {
            return null;
        }
    };

    public ValueSupplier delegate = EMPTY;
    public SupplierHandler.Callback callback;
}
