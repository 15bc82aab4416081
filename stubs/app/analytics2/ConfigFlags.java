package app.analytics2;

import java.util.Collections;
import java.util.List;

/** Stand-in for the measurement SDK's registry of config flags (not served here); it names none. */
public final class ConfigFlags {
    public static final List list = Collections.emptyList();
}
