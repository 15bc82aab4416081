/*
 * A Runnable with two behaviours chosen by mode. Mode 0 treats the target as the image editor
 * activity and asks its video view to render. Any other mode treats the target as a
 * PlayerTextureView and tears down its output surface. Teardown detaches the surface from the
 * playback engine only if it is still the engine's video surface. It then releases the
 * SurfaceTexture and the Surface and clears both fields, so running it again finds no surface and
 * does nothing.
 */
package app.editor5;

import android.graphics.SurfaceTexture;
import android.view.KeyEvent;
import android.view.Surface;

import app.playback.PlaybackApi;
import app.playback.PlaybackEngine;
import app.video.PlayerTextureView;

import com.velvavo.photo.ImageEditorActivity;

public final class RenderTask implements Runnable {

    public final int mode;
    public final KeyEvent.Callback target;

    /**
     * The callback is cast to a different concrete type depending on state, so each state value
     * must be paired with the matching target.
     */
    public RenderTask(KeyEvent.Callback callback, int state) {
        this.mode = state;
        this.target = callback;
    }

    @Override
    public final void run() {
        int state = mode;
        switch (state) {
            case 0: {
                ((ImageEditorActivity) target).videoView.requestRender();
                return;
            }
            default:
                break;
        }

        // Detach the surface from the player if it is still attached, then release it
        PlayerTextureView view = (PlayerTextureView) target;
        Surface surface = view.surface;
        if (surface != null) {
            PlaybackApi.VideoOutput player = view.player;
            if (player != null) {
                PlaybackEngine impl = (PlaybackEngine) player;
                // The engine's thread check runs before its video surface is read or changed.
                impl.verifyThread();

                // The engine is changed only if it still renders into this view's surface; a
                // different surface it has moved on to is left alone.
                if (surface == impl.videoSurface) {
                    impl.verifyThread();
                    impl.removeSurfaceCallbacks();
                    impl.setVideoSurfaceInternal(null, false);
                    // After detaching, the engine is told the surface size is 0 by 0.
                    impl.notifySurfaceSizeChanged(0, 0);
                }
            }

            // Both objects are captured before release so the fields can be nulled afterwards; the
            // SurfaceTexture is released first, then the Surface.
            SurfaceTexture s = view.surfaceTexture;
            Surface s_2 = view.surface;

            if (s != null) {
                s.release();
            }

            if (s_2 != null) {
                s_2.release();
            }

            view.surfaceTexture = null;
            view.surface = null;
        }
    }
}
