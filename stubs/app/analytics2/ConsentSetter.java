package app.analytics2;

import android.os.Bundle;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the measurement SDK's consent manager (the SDK is not served here): keeps the
 * granted/denied state per consent type as last set, with its source and time.
 */
public final class ConsentSetter {
    public final AppComponents components;
    public final Map<ConsentType, Boolean> consent = new EnumMap<>(ConsentType.class);
    public int source;
    public long timestamp;

    public ConsentSetter(AppComponents components) {
        this.components = components;
    }

    /** Takes "granted" or "denied" for each consent type the bundle names; other values are ignored. */
    public final synchronized void setConsent(Bundle bundle, int source, long timestamp) {
        if (bundle == null) return;
        for (ConsentType type : ConsentType.VALUES) {
            String value = bundle.getString(type.key);
            if ("granted".equals(value)) {
                consent.put(type, Boolean.TRUE);
            } else if ("denied".equals(value)) {
                consent.put(type, Boolean.FALSE);
            }
        }
        this.source = source;
        this.timestamp = timestamp;
        components.logger.debug.logValue(consent, "Consent set");
    }

    /** The settings waiting to be applied; the last one handed in. */
    public EventData pending;

    public final synchronized void prepareEvent(EventData event) {
        pending = event;
    }

    /** Takes the types the settings name; the source and time are kept with them. */
    public static void applyConsent(ConsentSetter setter, EventData event, int source, long timestamp,
            boolean fromStorage, boolean forced) {
        synchronized (setter) {
            setter.consent.putAll(event.consent);
            setter.source = source;
            setter.timestamp = timestamp;
            if (setter.pending == event) setter.pending = null;
        }
        setter.components.logger.debug.logValue(setter.consent, forced ? "Consent set (forced)" : "Consent set");
    }

    /** Logs the change of analytics storage consent between two settings and refreshes collection. */
    public static void syncParams(ConsentSetter setter, EventData event, EventData previous) {
        Boolean now = event.consent.get(ConsentType.ANALYTICS_STORAGE);
        Boolean before = previous == null ? null : previous.consent.get(ConsentType.ANALYTICS_STORAGE);
        if (now != null && !now.equals(before)) {
            setter.components.logger.debug.logValues(before, now, "Analytics storage consent changed");
            setter.refreshConsent();
        }
    }

    /** Logs the collection state that follows from the flags now in force. */
    public final void refreshConsent() {
        components.logger.debug.logValue(components.isCollecting(), "Data collection enabled");
    }
}
