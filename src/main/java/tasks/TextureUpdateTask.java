package tasks;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.background.render.PreviewRenderer;
import app.video.events.VideoEventListener;

import com.google.android.gms.internal.ads.rc1;

/**
 * Posted to the listener's thread. Kind 1 (EventDispatcher, format) reports an input format
 * change to the dispatcher's listener. Kind 2 (PanelHost, ControlsBar) runs when the text edit panel
 * has hidden: the add-text panel goes back to its bar and picks the text layer to keep working on.
 * Kind 3 (PreviewRenderer, SurfaceTexture): the renderer built a new
 * SurfaceTexture on the GL thread; it becomes the renderer's surfaceTexture, a Surface over it is
 * handed to the renderer's VideoComponent, which draws the media into it, and a redraw is asked
 * for.
 */
public final class TextureUpdateTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TextureUpdateTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** The add-text panel, as kind 2 drives it. */
    public interface PanelHost {
        void setPanelVisible(boolean visible);
    }

    @Override
    public void run() {
        switch (kind) {
            // Kind 1 passes the new format to the dispatcher's listener.
            case 1:
                ((VideoEventListener.EventDispatcher) first).listener.onVideoInputFormatChanged((rc1) second);
                break;
            case 2:
                ((PanelHost) first).setPanelVisible(false);
                break;
            case 3: {
                PreviewRenderer renderer = (PreviewRenderer) first;
                SurfaceTexture surfaceTexture = (SurfaceTexture) second;
                // The texture and the surface over it are stored before the animator gets the
                // surface, so the renderer holds both by then.
                renderer.surfaceTexture = surfaceTexture;
                Surface surface = new Surface(surfaceTexture);
                renderer.surface = surface;
                // With no animator yet, the surface is only stored on the renderer.
                if (renderer.animator != null) {
                    renderer.animator.setSurface(surface);
                }
                // Asks for a redraw with the new surface in place.
                renderer.updateTask.run();
                break;
            }
            // Unknown kinds are ignored.
            default:
                break;
        }
    }
}
