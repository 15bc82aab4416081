/*
 * Loads the bitmap for a media item through the shared bitmap cache and stretches it over the
 * whole canvas of the renderer's surface. It runs as a background Callable submitted by
 * SurfaceRenderer.setMedia and always returns null.
 */
package app.editor5;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;

import cache.BitmapCache;
import app.crashreport.Crashlytics;

import com.media.lib.project.MediaData;

import java.util.concurrent.Callable;

public final class BitmapDrawTask implements Callable {
    public final SurfaceRenderer renderer;
    public final MediaData media;

    public BitmapDrawTask(SurfaceRenderer renderer, MediaData media) {
        this.renderer = renderer;
        this.media = media;
    }

    @Override
    public final Object call() {
        SurfaceRenderer renderer = this.renderer;
        BitmapCache cache = BitmapCache.instance();
        Bitmap bitmap = cache.load(media.getUri());
        // The surface is read when the task runs, not when it was submitted, so a surface cleared
        // in between means nothing is drawn.
        Surface surface = renderer.mSurface;
        if (surface != null) {
            try {
                Canvas canvas = surface.lockCanvas(null);
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                // A null source rect takes the whole bitmap and this rect covers the whole canvas,
                // so the image is scaled to fill it without keeping its aspect ratio.
                Rect rect = new Rect(0, 0, width, height);
                canvas.drawBitmap(bitmap, null, rect, null);
                surface.unlockCanvasAndPost(canvas);
            } catch (IllegalStateException e) {
                Crashlytics.getInstance().recordException(e);
            }
        }
        return null;
    }
}
