/*
 * Captures the current GL framebuffer into a bitmap and hands it to a callback on the main thread;
 * meant to run on the thread holding the GL context. It first reads the surface size. It then
 * captures the whole surface, or, when cropToScene is set, a region centered in it and sized to
 * the view's scene rect. The bitmap is posted to the view's main handler wrapped in a
 * DeferredAction. Any exception is recorded to Crashlytics and ends the task, so the callback is
 * never invoked in that case.
 */
package app.background.render;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.media.lib.glsurface.VideoBaseGlSurfaceView;

import app.editor3.ValueCallback2;

import app.font.DeferredAction;

import app.crashreport.Crashlytics;

import filter.Size;

import graphics.shader.GlHelper;

public final class CaptureTask implements Runnable {
    public final ValueCallback2 callback;
    public final VideoBaseGlSurfaceView view;
    public final boolean cropToScene;

    public CaptureTask(VideoBaseGlSurfaceView view, boolean cropToScene, ValueCallback2 callback) {
        this.view = view;
        this.cropToScene = cropToScene;
        this.callback = callback;
    }

    @Override
    public void run() {
        Size s;
        // If the surface size cannot be read, nothing is captured and the callback is not posted.
        try {
            int[] surfaceSize = view.getSurfaceSize();
            s = new Size(surfaceSize[0], surfaceSize[1]);
        } catch (Exception e) {
            Crashlytics.getInstance().recordException(e);
            return;
        }
        try {
            Bitmap bmp;
            if (cropToScene) {
                Rect r = view.getSceneRect();
                Size crop = new Size(r.width(), r.height());
                // Only the scene rect's width and height are used; the crop is centered in the
                // surface, not placed at the rect's position.
                bmp = GlHelper.captureCenteredBitmap(s, crop);
            } else {
                bmp = GlHelper.captureBitmap(s);
            }
            view.mainHandler.post(new DeferredAction(2, callback, bmp));
        } catch (Exception e) {
            Crashlytics.getInstance().recordException(e);
        }
    }
}
