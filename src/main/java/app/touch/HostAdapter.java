/*
 * Lets the gesture tracker pick colours. Each call reads the host's current snapshot field, so a
 * newer frame is used on the next sample without making a new adapter.
 */
package app.touch;

import android.graphics.Bitmap;

import app.ui.GestureTracker;

import com.solsavex.addtext.ui.TouchOverlayHost;

/**
 * Samples the eyedropper host's captured frame; points outside it are clamped to its edge.
 */
public final class HostAdapter implements GestureTracker.ColorSampler {
    public final TouchOverlayHost host;

    public HostAdapter(TouchOverlayHost host) {
        this.host = host;
    }

    @Override
    public int sampleColor(int x, int y) {
        Bitmap bitmap = host.snapshot;
        // With no frame, or a recycled one, the sample is 0, which is fully transparent black.
        if (bitmap == null || bitmap.isRecycled()) {
            return 0;
        }
        int px = Math.min(Math.max(x, 0), bitmap.getWidth() - 1);
        int py = Math.min(Math.max(y, 0), bitmap.getHeight() - 1);
        return bitmap.getPixel(px, py);
    }
}
