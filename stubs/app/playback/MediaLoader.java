package app.playback;

/**
 * Stand-in for the video player's sequenceable loader (ExoPlayer, not served here): a source that
 * loads media ahead of the playback position. Nothing in the photo editor creates one.
 */
public interface MediaLoader {
    boolean isLoading();

    long getNextLoadPosition();

    long getBufferedPosition();

    boolean continueLoading(long positionUs);

    void reevaluateBuffer(long positionUs);
}
