/*
 * Base for engine-bound tasks with a one-time initialize that runs onInitialize, counts it in
 * metrics.initCount and sets the initialized flag; construction counts in metrics.createdCount.
 */
package app.analytics2;

public abstract class InitializableTask extends BaseComponent {
    public boolean initialized;

    public InitializableTask(MeasurementEngine engine) {
        super(engine);
        this.metrics.createdCount++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // If onInitialize throws, neither the counter nor the flag changes, so initialize may be
        // called again.
        onInitialize();
        this.metrics.initCount++;
        this.initialized = true;
    }

    public abstract void onInitialize();
}
