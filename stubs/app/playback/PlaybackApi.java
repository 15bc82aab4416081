package app.playback;

/**
 * Stand-in for the video player API of the editor's video variant (ExoPlayer, not served here).
 * The photo editor never creates a player; only RenderTask's unreached release branch names it.
 */
public interface PlaybackApi {

    /** A player that can show video on a surface. */
    interface VideoOutput {
    }
}
