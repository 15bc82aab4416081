package app.font;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import app.editor3.FontImporter;
import app.editor3.ValueCallback2;
import app.editor3.ViewRefresher;
import app.platform.Constants;
import app.playback.Deferred;
import app.store.ItemStore;
import app.tasks.TaskResult;
import app.typeface.FontResultCallback;
import app.work.ResultSink;

import com.google.android.gms.internal.ads.rc1;
import com.media.lib.glsurface.VideoBaseGlSurfaceView;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DeferredAction(int mode, Object target, Object payload) {
        kind = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // kind picks how target and payload are cast; they must match the branch or the cast
        // throws.
        switch (kind) {
            case 0:
                ((FontResultCallback) target)
                        .onTypefaceReady((Typeface) payload);
                return;
            case 1: {
                ItemStore store =
                        (ItemStore) target;
                store.update(store.value);
                ((ViewRefresher) ((FontImporter.FontImportCallback) payload)).refresh();
                return;
            }
            case 2: {
                // renderMode is read and not used.
                int renderMode = VideoBaseGlSurfaceView.renderMode;
                ((ValueCallback2) target)
                        .accept((Bitmap) payload);
                return;
            }
            case 3:
                ((ResultSink) target).deliver(
                        (TaskResult) payload);
                return;
            default: {
                Deferred.Listener listener =
                        (Deferred.Listener) target;
                rc1 request = (rc1) payload;
                listener.getClass();
                // Enters and leaves the request's monitor before completing it, which waits for
                // any thread holding that lock at that moment.
                synchronized (request) {
                }
                Deferred owner =
                        listener.owner;
                int level = Constants.LEVEL; owner.complete(request);
                return;
            }
        }
    }
}
