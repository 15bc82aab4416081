/*
 * Base for components that initialize once through initialize and its onInitialize hook;
 * checkInitialized throws until the initialized flag is set.
 */
package app.analytics2;

public abstract class InitializableComponent extends AppComponentBase {
    public boolean initialized;

    public InitializableComponent(AppComponents appComponents) {
        super(appComponents);
        // Each constructed subclass adds one to the shared componentCount.
        this.appComponents.componentCount++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        // Throws when the flag is already set, before onInitialize runs.
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        if (!onInitialize()) {
            this.appComponents.reportFailure();
            this.initialized = true;
        }
    }

    public abstract boolean onInitialize();
}
