package app.decoder;

/**
 * Stand-in for ExoPlayer's decoder input buffer (ExoPlayer is not served here): only the flags
 * that a sample read sets.
 */
public class InputBuffer {
    public int flags;
}
