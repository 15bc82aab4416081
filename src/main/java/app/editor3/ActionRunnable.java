package app.editor3;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;

import app.layer.TextOverlay;

/**
 * Deferred tasks chosen by kind; target and extra must have the types that case casts them to.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ActionRunnable(int i, Object t, Object e) { this.kind = i; this.target = t; this.extra = e; }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                boolean isSelected = ((View) this.extra).isSelected();
                TextOverlay textOverlay = (TextOverlay) this.target;
                // Sets italic over the whole text to match the toggle view's selected state.
                textOverlay.setItalicRange(0, textOverlay.text.length(), isSelected);
                return;
            }
            default: {
                y3.f_2 f2 = (y3.f_2) this.target;
                SurfaceTexture surfaceTexture = f2.u;
                Surface surface = f2.v;
                SurfaceTexture surfaceTexture2 = (SurfaceTexture) this.extra;
                // The new texture and surface are stored before the player is given the surface,
                // so later reads see the current one.
                f2.u = surfaceTexture2;
                Surface surface2 = new Surface(surfaceTexture2);
                f2.v = surface2;
                k2.a1_2.d_2 listener = f2.w;
                if (listener != null) {
                    k2.i1_2 player = (k2.i1_2) listener;
                    player.U();
                    player.O();
                    player.P(2, 8, null);
                    player.R(surface2, false);
                    player.M(-1, -1);
                }
                // The old texture and surface are released only after the player switches, so it
                // never renders to a released surface.
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
            }
        }
    }
}
