package app.analytics2;

import java.util.concurrent.Callable;

/** Stand-in for the measurement SDK's lookup of an app's user properties in the store. */
public final class UserPropertiesCallable implements Callable {
    public final MeasurementRuntime runtime;
    public final String appId;

    public UserPropertiesCallable(MeasurementRuntime runtime, String appId) {
        this.runtime = runtime;
        this.appId = appId;
    }

    @Override
    public final Object call() {
        runtime.engine.ensureInitialized();
        return runtime.engine.store.userAttributes(appId);
    }
}
