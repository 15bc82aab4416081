package app.transport;

import app.encoding.Encoding;

/**
 * Stand-in for the Google datatransport EncodedPayload (the SDK is not served): an encoding and
 * its bytes.
 */
public final class EncodedPayload {
    public final Encoding encoding;
    public final byte[] bytes;

    public EncodedPayload(Encoding encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
