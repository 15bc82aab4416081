package app.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;

import app.playback.PlaybackApi;

/**
 * Stand-in for the video player's surface view (ExoPlayer, not served here): the surface, its
 * texture and the player showing on it. Nothing in the photo editor creates one.
 */
public class PlayerTextureView extends View {

    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public PlaybackApi.VideoOutput player;

    public PlayerTextureView(Context context) {
        super(context);
    }
}
