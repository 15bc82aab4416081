/*
 * Callable that ensures the owner's engine is initialized, checks its store, and returns
 * store.query(origin, name, params). It does the same work as RemoteQueryTask.
 */
package app.analytics2;

import java.util.concurrent.Callable;

public final class RemoteCallTask implements Callable {
    public final MeasurementRuntime owner;
    public final String origin;
    public final String name;
    public final String params;

    public RemoteCallTask(MeasurementRuntime owner, String origin, String name, String params) {
        this.owner = owner;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public final Object call() {
        MeasurementRuntime owner = this.owner;

        // This must run before the store is read, since the store field is only checked
        // afterwards.
        owner.engine.ensureInitialized();

        MeasurementStore store = owner.engine.store;
        Preconditions.checkInitialized(store);

        return store.query(origin, name, params);
    }
}
