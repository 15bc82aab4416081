package app.transport;

import java.util.Map;

/**
 * Stand-in for the Google datatransport EventInternal (the SDK is not served): one stored event.
 */
public final class EventRecord {
    public final String transportName;
    public final Integer code;
    public final EncodedPayload payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map metadata;

    public EventRecord(Builder builder) {
        this.transportName = builder.transportName;
        this.code = builder.code;
        this.payload = builder.payload;
        this.eventMillis = builder.eventMillis;
        this.uptimeMillis = builder.uptimeMillis;
        this.metadata = builder.metadata;
    }

    public static final class Builder {
        public Map metadata;
        public String transportName;
        public long eventMillis;
        public long uptimeMillis;
        public EncodedPayload payload;
        public Integer code;

        /**
         * Unset eventMillis or uptimeMillis pass as 0 in this stub; the datatransport builder also
         * throws for those.
         */
        public EventRecord build() {
            if (transportName == null || payload == null || metadata == null) {
                throw new IllegalStateException("Missing required properties");
            }
            return new EventRecord(this);
        }
    }
}
