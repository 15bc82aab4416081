package app.decoder;

/**
 * Stand-in for ExoPlayer's DecoderReuseEvaluation (not on the classpath); only the type is named,
 * by the unused video event plumbing in app.video.events.
 */
public final class ReuseEvaluation {
}
