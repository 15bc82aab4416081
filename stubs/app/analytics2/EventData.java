package app.analytics2;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the measurement SDK's consent settings value (the SDK is not served here): granted
 * (true) or denied (false) per consent type; a type it doesn't name is left as it was.
 */
public final class EventData {
    public final Map<ConsentType, Boolean> consent = new EnumMap<>(ConsentType.class);
}
