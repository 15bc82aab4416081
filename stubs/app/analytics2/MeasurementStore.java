package app.analytics2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the measurement SDK's store (the SDK is not served here): keeps user properties,
 * conditional user properties and logged events in memory. A conditional property's name field
 * holds its app id and its value the property itself.
 */
public final class MeasurementStore {
    final List<RawUserAttribute> userAttributes = new ArrayList<>();
    final List<ConditionalUserProperty> conditionalProperties = new ArrayList<>();
    final List<EventRecord> events = new ArrayList<>();

    /**
     * Conditional user properties of the app, of the origin (any when null), whose property name
     * starts with the prefix (any when null).
     */
    public final synchronized Object query(String appId, String origin, String namePrefix) {
        List<ConditionalUserProperty> found = new ArrayList<>();
        for (ConditionalUserProperty property : conditionalProperties) {
            if (!equal(appId, property.name)) continue;
            if (origin != null && !origin.equals(property.origin)) continue;
            String name = property.value == null ? null : property.value.name;
            if (namePrefix != null && (name == null || !name.startsWith(namePrefix))) continue;
            found.add(property);
        }
        return found;
    }

    /** The user properties stored for an app. */
    public final synchronized List<RawUserAttribute> userAttributes(String appId) {
        List<RawUserAttribute> found = new ArrayList<>();
        for (RawUserAttribute attribute : userAttributes) {
            if (equal(appId, attribute.appId)) found.add(attribute);
        }
        return found;
    }

    /** Adds a conditional user property; one for the same app and property name is replaced. */
    public final synchronized void putConditionalProperty(ConditionalUserProperty property) {
        String name = property.value == null ? null : property.value.name;
        for (int i = 0; i < conditionalProperties.size(); i++) {
            ConditionalUserProperty old = conditionalProperties.get(i);
            if (equal(old.name, property.name) && equal(old.value == null ? null : old.value.name, name)) {
                conditionalProperties.set(i, property);
                return;
            }
        }
        conditionalProperties.add(property);
    }

    public final synchronized void addEvent(EventRecord event) {
        events.add(event);
    }

    static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
