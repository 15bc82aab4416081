package app.editor.panel;

import java.util.concurrent.Callable;

import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;

import transform.ContentSize;
import transform.DrawContext;

/**
 * Writes the built-in saved text styles (folders with the "d_" prefix) into the empty styles
 * folder: the plain default style and one with a stronger shadow.
 */
public final class DefaultStylesTask implements Callable<Object> {

    @Override
    public Object call() throws Exception {
        TextOverlayStyle plain = new TextOverlayStyle();
        TextOverlayStyle shadowed = new TextOverlayStyle();
        shadowed.shadowBlurPercent = 60;
        for (TextOverlayStyle style : new TextOverlayStyle[]{plain, shadowed}) {
            // Each style gets its own draw context, linked back to its overlay as owner before the
            // save.
            DrawContext context = new DrawContext(new ContentSize());
            TextOverlay overlay = new TextOverlay("Aa", context, style);
            context.owner = overlay;
            // true saves it with the "d_" prefix, which the style grid treats as built-in and not
            // deletable.
            OverlayRenderer.render(overlay, true);
            // Folder names come from the clock, so two styles never share a millisecond.
            Thread.sleep(2);
        }
        return null;
    }
}
