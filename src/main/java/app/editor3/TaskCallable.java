/*
 * Callable that, by kind, either runs a FontLoader and returns null (kind 0) or returns
 * OverlayRenderer's rendering of a text overlay with the flag false (any other kind).
 */
package app.editor3;

import app.editor.panel.OverlayRenderer;
import app.font.FontLoader;
import app.font.FontManager;
import app.layer.TextOverlay;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final int kind;
    /**
     * Must be a FontLoader for kind 0 and a TextOverlay otherwise; a mismatch throws
     * ClassCastException from call.
     */
    public final Object payload;

    public TaskCallable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                ((FontLoader) ((FontManager.Task) this.payload)).run();
                return null;
            default:
                return OverlayRenderer.render((TextOverlay) this.payload, false);
        }
    }
}
