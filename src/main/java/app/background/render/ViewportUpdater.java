/*
 * Recomputes the renderer's frame size from its visible rect and the given ratio, and passes the
 * new size to its frame processor.
 */
package app.background.render;

import android.graphics.Rect;

import com.media.lib.glsurface.VideoGlRenderer;

import filter.Size;

public final class ViewportUpdater implements Runnable {
    public final VideoGlRenderer view;
    public final float ratio;

    public ViewportUpdater(VideoGlRenderer view, float ratio) {
        this.view = view;
        this.ratio = ratio;
    }

    @Override
    public void run() {
        Rect visibleRect = view.getVisibleRect();
        // A new Size replaces frameSize rather than changing the old one, and the same object is
        // handed to setFrame.
        view.frameSize = new Size(ratio, visibleRect.width(), visibleRect.height());
        view.frameProcessor.setFrame(view.frameSize);
    }
}
