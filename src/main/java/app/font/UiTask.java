/*
 * Runnable whose kind chooses the action and decides how target and payload are cast. Kind 0
 * delivers a typeface to a font callback. Kind 1 sets strikethrough over an overlay's whole text
 * from a view's selected state. Any other kind passes the payload runnable to the surface view's
 * queueEvent.
 */
package app.font;

import android.graphics.Typeface;
import android.view.View;

import app.layer.TextOverlay;
import androidx.core.provider.FontsContractCompat;

import com.media.lib.glsurface.VideoBaseGlSurfaceView;

public final class UiTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public UiTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ((FontsContractCompat.FontRequestCallback) target).onTypefaceRetrieved((Typeface) payload);
                break;
            }
            case 1: {
                    boolean selected = ((View) payload).isSelected();
                    TextOverlay overlay = (TextOverlay) target;
                    // The range from 0 to the text length covers all of the text, for example 0 to
                    // 5 for a five-character string.
                    overlay.applyStrikethrough(0, overlay.text.length(), selected);
                    break;
            }
            default: {
                int renderMode = VideoBaseGlSurfaceView.renderMode;
                ((VideoBaseGlSurfaceView) target).queueEvent((Runnable) payload);
                break;
            }
        }
    }
}
