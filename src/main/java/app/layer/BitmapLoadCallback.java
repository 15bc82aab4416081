/*
 * Receives the result of a bitmap load for a text overlay: an error goes to the editor's error
 * report, and a loaded bitmap becomes the overlay's texture.
 */
package app.layer;

import android.graphics.Bitmap;

import com.solsavex.addtext.ui.editor.OverlayController;

import tasks.TaskCallback;
import tasks.TaskResult;

public final class BitmapLoadCallback implements TaskCallback {
    public final TextOverlay target;

    public BitmapLoadCallback(TextOverlay target) {
        this.target = target;
    }

    @Override
    public final Object onResult(TaskResult result) {
        TextOverlay t = target;
        if (result.getError() != null) {
            OverlayController.reportError(result.getError());
        } else {
            Bitmap b = (Bitmap) result.getResult();
            t.textureBitmap = b;
            t.applyTexture();
            // Listeners are notified only when a texture is still set after applying it.
            if (t.textureBitmap != null) t.notifyChanged();
        }
        return null;
    }
}
