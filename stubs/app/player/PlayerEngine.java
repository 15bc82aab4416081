package app.player;

import app.video.events.VideoEventListener;

/**
 * Stand-in for ExoPlayer's video renderer (not on the classpath); only its listener type is
 * named, by VideoEventListener.EventDispatcher, which nothing creates.
 */
public final class PlayerEngine {

    private PlayerEngine() {
    }

    public interface EventListener extends VideoEventListener {
    }
}
