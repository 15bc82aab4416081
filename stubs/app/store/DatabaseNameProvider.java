package app.store;

import inject.DependencyProvider;

/** Stand-in for the transport runtime's provider of the event database name. */
public final class DatabaseNameProvider implements DependencyProvider<String> {

    public static final String NAME = "transport_events.db";

    @Override
    public String get() {
        return NAME;
    }

    public static final class InstanceHolder {
        public static final DatabaseNameProvider INSTANCE = new DatabaseNameProvider();
    }
}
