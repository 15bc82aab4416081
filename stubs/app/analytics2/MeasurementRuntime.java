package app.analytics2;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Stand-in for the measurement SDK's service implementation base (the SDK is not served here): the
 * engine it works on and the checks and executor hand-off that MeasurementServiceStub uses. The
 * service calls themselves are left to a subclass; this project has none.
 */
public abstract class MeasurementRuntime extends MeasurementServiceStub {
    public final MeasurementEngine engine;

    public MeasurementRuntime(MeasurementEngine engine) {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
        Preconditions.checkNotNull(engine);
        this.engine = engine;
    }

    /** Fails on an empty app id; the flag says whether the caller's own app is expected. */
    public final void prepareAppId(String appId, boolean ownApp) {
        if (appId == null || appId.isEmpty()) {
            engine.getLogger().error.log("Measurement Service called without app package");
            throw new SecurityException("Measurement Service called without app package");
        }
    }

    public final void runOnExecutor(Runnable task) {
        Preconditions.checkNotNull(task);
        engine.getExecutor().execute(task);
    }

    public final void validateApp(AppInfoParcel appInfo) {
        Preconditions.checkNotNull(appInfo);
        Preconditions.checkNotEmpty(appInfo.packageName);
        prepareAppId(appInfo.packageName, false);
    }
}
