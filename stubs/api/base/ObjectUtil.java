package api.base;

import com.google.android.gms.common.internal.Objects;

/** Equality helper of the Google SDK code; hands on to the served play-services-basement Objects. */
public final class ObjectUtil {
    private ObjectUtil() {
    }

    public static boolean isEqual(Object first, Object second) {
        return Objects.equal(first, second);
    }
}
