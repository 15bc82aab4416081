package app.playback;

/**
 * Stand-in for the video player implementation (ExoPlayer, not served here): it only keeps the
 * surface it was given. Nothing in the photo editor creates one.
 */
public class PlaybackEngine implements PlaybackApi.VideoOutput {

    public Object videoSurface;
    public int surfaceWidth;
    public int surfaceHeight;

    public void verifyThread() {
    }

    public void removeSurfaceCallbacks() {
    }

    /**
     * ownsSurface is ignored, unlike ExoPlayer, which releases an owned surface.
     */
    public void setVideoSurfaceInternal(Object surface, boolean ownsSurface) {
        videoSurface = surface;
    }

    public void notifySurfaceSizeChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }
}
