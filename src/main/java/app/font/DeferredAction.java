package app.font;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import app.editor3.ValueCallback2;

import androidx.core.provider.FontsContractCompat;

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
        // throws. Other kinds (unreached R8-merged branches of SDK code) do nothing.
        switch (kind) {
            case 0:
                ((FontsContractCompat.FontRequestCallback) target)
                        .onTypefaceRetrieved((Typeface) payload);
                return;
            case 2: {
                // renderMode is read and not used.
                int renderMode = VideoBaseGlSurfaceView.renderMode;
                ((ValueCallback2) target)
                        .accept((Bitmap) payload);
                return;
            }
        }
    }
}
