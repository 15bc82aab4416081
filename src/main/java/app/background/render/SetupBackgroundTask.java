/*
 * Runs a background's setup as a queued task, typically on the GL thread, since setup calls
 * checkGlThread. A RuntimeException is not rethrown: it is wrapped with the given name and the
 * view's state, keeps the original stack trace, and is recorded to Crashlytics, so the queue keeps
 * running.
 */
package app.background.render;

import com.media.lib.glsurface.VideoBaseGlSurfaceView;

import app.crashreport.Crashlytics;

public final class SetupBackgroundTask implements Runnable {
    public final VideoBaseGlSurfaceView view;
    public final Background background;
    public final String name;

    public SetupBackgroundTask(VideoBaseGlSurfaceView view, Background background, String name) {
        this.view = view;
        this.background = background;
        this.name = name;
    }

    @Override
    public void run() {
        try {
            background.setup();
        } catch (RuntimeException e) {
            // The new exception's message carries the name, the view state and the original
            // message, while setStackTrace keeps the frames pointing at the real failure site.
            Throwable t = new RuntimeException("setupBg " + name +
                    " " + view.describeState() + " " + e.getMessage());
            t.setStackTrace(e.getStackTrace());
            Crashlytics.getInstance().recordException(t);
        }
    }
}
