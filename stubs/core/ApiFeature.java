package core;

import com.google.android.gms.common.Feature;

/** A feature a Google API client may need; the served play-services-basement Feature. */
public class ApiFeature extends Feature {
    public ApiFeature(String name, long version) {
        super(name, version);
    }
}
