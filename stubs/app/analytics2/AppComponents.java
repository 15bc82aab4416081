package app.analytics2;

import android.content.Context;

import com.google.android.gms.internal.measurement.f1_2;

/**
 * Stand-in for the measurement SDK's main component (the SDK is not served here): one per process,
 * built from the app's init settings (AppInfo). It holds the context, the logger and the
 * data-collection flags; nothing is sent anywhere.
 */
public final class AppComponents {
    private static volatile AppComponents instance;

    public final Context context;
    public final AppLogger logger;
    public final AppInfo appInfo;
    /** The stored default for data collection; null when none was set. */
    public Boolean dataCollection;
    /** Measurement on or off for this app (from the init settings). */
    public Boolean enabled;
    public final MeasurementConfig config = new MeasurementConfig(this);
    public final AppState state = new AppState();
    public final ServiceHelper helper = new ServiceHelper();
    public final com.google.android.gms.common.util.Clock clock = com.google.android.gms.common.util.DefaultClock.getInstance();
    /** Components created on these components. */
    public int componentCount;
    /** Components whose set-up was done by their base class. */
    public int baseInitializedCount;

    AppComponents(AppInfo appInfo) {
        this.appInfo = appInfo;
        this.context = appInfo.context;
        this.logger = new AppLogger();
        this.dataCollection = appInfo.dataCollectionEnabled;
        this.enabled = appInfo.enabled;
    }

    /** The shared instance; the settings of the first call are the ones used. */
    public static AppComponents getInstance(Context context, f1_2 settings, Long sessionId) {
        if (instance == null) {
            synchronized (AppComponents.class) {
                if (instance == null) {
                    instance = new AppComponents(new AppInfo(context, settings, sessionId));
                }
            }
        }
        return instance;
    }

    /** Measurement on unless the init settings turned it off. */
    public final boolean isEnabled() {
        return enabled == null || enabled;
    }

    /** Collecting unless measurement is off or the stored default says no. */
    public final boolean isCollecting() {
        return (enabled == null || enabled) && (dataCollection == null || dataCollection);
    }

    public final synchronized void reportFailure() {
        baseInitializedCount++;
    }

    public final AppComponents getSettings() {
        return this;
    }

    public final AppComponents idProvider() {
        return this;
    }

    /** The app's package id from the init settings. */
    public final String getAppId() {
        return appInfo.appId;
    }

    /** The Google app id from the init settings; null when the app has none. */
    public final String getGoogleAppId() {
        return appInfo.gmpAppId;
    }

    public static void checkInitialized(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }

    public static void checkCreated(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }

    public static void requireLogger(Object logger) {
        if (logger == null) throw new IllegalStateException("Component not created");
    }

    public static void checkReady(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }
}
