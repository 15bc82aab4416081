package app.analytics2;

import com.google.android.gms.internal.measurement.FlagValue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the measurement SDK's flag registry (its flag config is not served here): the
 * flags that the code asks the config for; none has a value until one is set.
 */
public final class FeatureFlags {
    public static final FlagValue CONSENT_SYNC = new FlagValue();
    public static final FlagValue LOOKUP_FLAG = new FlagValue();
    public static final List<FlagValue> list = Collections.unmodifiableList(Arrays.asList(CONSENT_SYNC, LOOKUP_FLAG));
}
