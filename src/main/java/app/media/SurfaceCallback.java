/*
 * Empty SurfaceHolder.Callback base, so a subclass overrides only the surface steps it needs and
 * the others stay no-ops.
 */
package app.media;

import android.view.SurfaceHolder;

/** SurfaceHolder.Callback whose three steps do nothing unless overridden. */
public abstract class SurfaceCallback implements SurfaceHolder.Callback {

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
