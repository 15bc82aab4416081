/*
 * Draws a media item's bitmap onto a Surface once both are known, and hands the drawing to a
 * background BitmapDrawTask. setMedia submits a task only when a surface is present. setSurface
 * replays the stored media on a new surface unless a job was already submitted. Nothing here
 * clears mJobSubmitted, so after the first submission a later setSurface does not redraw by
 * itself.
 */
package app.editor5;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.Surface;

import app.background.render.VideoComponent;
import tasks.TaskResult;

import com.media.lib.project.MediaData;

import java.util.concurrent.Callable;

/**
 * Renders bitmap from {@link MediaData} to a {@link Surface}.
 */
public final class SurfaceRenderer implements VideoComponent {

    public Surface mSurface;
    public boolean mJobSubmitted;
    public MediaData mImagerData;

    static {
        new Paint(Paint.ANTI_ALIAS_FLAG).setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    public SurfaceRenderer() {
    }

    public final void setMedia(MediaData data) {
        // The media is stored even when there is no surface yet, so that a later setSurface can
        // draw it.
        mImagerData = data;
        if (mSurface != null) {
            mJobSubmitted = true;
            Callable callable = new BitmapDrawTask(this, data);
            TaskResult.submit(callable, TaskResult.executor);
        }
    }

    public final void setSurface(Surface surface) {
        // Passing the same surface again does nothing, so the media is not redrawn.
        if (mSurface != surface) {
            mSurface = surface;
            if (!mJobSubmitted) {
                MediaData data = mImagerData;
                if (data != null) {
                    setMedia(data);
                }
            }
        }
    }
}
