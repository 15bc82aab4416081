/*
 * Runs one of three deferred actions, chosen by mode, on a target whose type depends on that mode.
 * Mode 0 resets a text overlay's texture, mode 1 clips a GL surface view to its scene rectangle,
 * and any other mode refreshes a surface. A target that does not match its mode fails the cast
 * when the action runs.
 */
package app.editor3;

import app.layer.TextOverlay;
import app.surface.SurfaceRefresher;
import com.media.lib.glsurface.VideoBaseGlSurfaceView;

public final class DeferredAction implements Runnable {
    public final int mode;
    public final Object target;

    public DeferredAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (mode) {
            case 0:
                TextOverlay overlay = (TextOverlay) obj;
                // The texture flag is cleared and the layer repainted first. The path, filter,
                // rotation, scale and translation are then set to neutral values (scale 1, offsets
                // 0), and the overlay is laid out and invalidated again.
                overlay.style.hasTexture = false;
                overlay.layerPaint();
                overlay.invalidateAll();
                overlay.style.textureFilePath = null;
                overlay.style.textureFilter = new int[]{255, 0, 0, 0, 0};
                overlay.style.textureDegree = 0;
                overlay.style.textureScaleX = 1.0f;
                overlay.style.textureScaleY = 1.0f;
                overlay.style.textureTranslateX = 0.0f;
                overlay.style.textureTranslateY = 0.0f;
                overlay.curvedText();
                overlay.invalidateAll();
                return;
            case 1:
                int i = VideoBaseGlSurfaceView.DEFAULT_MODE;
                VideoBaseGlSurfaceView surfaceView = (VideoBaseGlSurfaceView) obj;
                surfaceView.setClipBounds(surfaceView.getSceneRect());
                return;
            // Every mode other than 0 and 1 treats the target as a SurfaceRefresher.
            default:
                ((SurfaceRefresher) obj).refresh();
                return;
        }
    }
}
