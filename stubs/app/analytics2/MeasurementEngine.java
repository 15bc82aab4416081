package app.analytics2;

/**
 * Stand-in for the measurement SDK's service-side engine (the SDK is not served here): the shared
 * components and the counters of its components.
 */
public final class MeasurementEngine {
    public final AppComponents components;
    public final Metrics metrics = new Metrics();

    public MeasurementEngine(AppComponents components) {
        this.components = components;
    }

    /** Components created on the engine, and how many of them were initialized. */
    public static final class Metrics {
        public int createdCount;
        public int initCount;
    }
}
