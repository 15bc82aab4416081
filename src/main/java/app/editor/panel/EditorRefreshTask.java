/*
 * Runnable holding an OverlayController; run only reads the controller's listener field, and the
 * overlay argument is not kept.
 */
package app.editor.panel;

import app.layer.TextOverlay;
import com.solsavex.addtext.ui.editor.OverlayController;

public final class EditorRefreshTask implements Runnable {
    public final OverlayController editor;

    public EditorRefreshTask(OverlayController editor, TextOverlay overlay) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        OverlayController.Marker marker = this.editor.listener;
    }
}
