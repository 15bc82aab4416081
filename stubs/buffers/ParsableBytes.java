package buffers;

/**
 * Stand-in for ExoPlayer's parsable byte array (ExoPlayer is not served here): the bytes it holds.
 */
public final class ParsableBytes {
    public final byte[] data;

    public ParsableBytes(int limit) {
        this.data = new byte[limit];
    }
}
