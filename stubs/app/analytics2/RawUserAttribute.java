package app.analytics2;

/** Stand-in for a user property as the measurement store keeps it. */
public final class RawUserAttribute {
    public final String appId;
    public final String origin;
    public final String name;
    public final long time;
    public final Object value;

    public RawUserAttribute(String appId, String origin, String name, long time, Object value) {
        this.appId = appId;
        this.origin = origin;
        this.name = name;
        this.time = time;
        this.value = value;
    }
}
