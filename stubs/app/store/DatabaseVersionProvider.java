package app.store;

import inject.DependencyProvider;

/** Stand-in for the transport runtime's provider of the event database version. */
public final class DatabaseVersionProvider implements DependencyProvider<Integer> {

    public static final int VERSION = 1;

    @Override
    public Integer get() {
        return VERSION;
    }

    public static final class InstanceHolder {
        public static final DatabaseVersionProvider INSTANCE = new DatabaseVersionProvider();
    }
}
