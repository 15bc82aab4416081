package app.analytics2;

import com.google.android.gms.internal.measurement.FlagValue;

/**
 * Stand-in for the measurement SDK's config (the SDK and its flag config are not served here):
 * whether measurement is on, and the flags, which hold only the values that were set.
 */
public final class MeasurementConfig {
    public final AppComponents components;

    public MeasurementConfig(AppComponents components) {
        this.components = components;
    }

    public final boolean isEnabled() {
        return components.isEnabled();
    }

    /** The flag's boolean value; the app id is not used, as there is one config for all apps. */
    public final boolean isEnabled(String appId, FlagValue flag) {
        return (Boolean) flag.get();
    }

    public final Object getValue(String appId, FlagValue flag) {
        return flag.get();
    }
}
