/*
 * Immutable triple of a name, a boolean flag and a timestamp. The constructor takes the timestamp
 * first.
 */
package app.analytics2;

public final class TimestampedValue {

    public final String name;
    public final boolean enabled;
    public final long timestamp;

    public TimestampedValue(long timestamp, String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }
}
