package tasks;

import com.media.lib.glsurface.VideoBaseGlSurfaceView;

/**
 * Posted to the main thread once the GL surface exists: runs the view's surface hook
 * (videoTuneData), which prepares the media for the new surface. Kind 1 is the only kind.
 */
public final class SurfaceCreatedTask implements Runnable {
    public final int kind;
    public final VideoBaseGlSurfaceView view;

    /**
     * run() does the same work whatever kind holds.
     */
    public SurfaceCreatedTask(int kind, VideoBaseGlSurfaceView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        // The hook may have been cleared (onDestroy) between posting and running.
        if (view.videoTuneData != null) {
            // The holder is the view's own SurfaceHolder, the one whose surface was just created.
            view.videoTuneData.surfaceCreated(view.getHolder());
        }
    }
}
