package app.analytics2;

/** Stand-in for the base of the measurement engine's components: the engine and its counters. */
public abstract class BaseComponent {
    public final MeasurementEngine engine;
    public final MeasurementEngine.Metrics metrics;

    public BaseComponent(MeasurementEngine engine) {
        this.engine = engine;
        this.metrics = engine.metrics;
    }
}
