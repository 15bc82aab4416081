package app.player;

/**
 * Stand-in for ExoPlayer's Format (not on the classpath); only the type is named, by the unused
 * video event plumbing in app.video.events.
 */
public final class MediaFormat {
}
