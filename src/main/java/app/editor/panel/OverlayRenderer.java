package app.editor.panel;

import app.layer.TextOverlay;
import app.util.FileUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

/**
 * Saves a text layer as a text style: a new folder under the styles folder holding the layer's
 * data as JSON. Returns the new OverlayItem.Entry (with the layer set).
 */
public final class OverlayRenderer {

    private OverlayRenderer() {
    }

    /**
     * builtIn styles get the "d_" folder prefix, which the style list treats as not selectable.
     */
    public static Object render(TextOverlay overlay, boolean builtIn) throws IOException {
        // Names are prefix plus the current millisecond, so two saves in the same millisecond
        // would get the same folder.
        File dir = new File(OverlayItem.getStylesDir(), (builtIn ? "d_" : "u_") + System.currentTimeMillis());
        // mkdirs also returns false when the folder already exists; only a folder that is still
        // missing is an error.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        FileUtils.writeStringToFile(new File(dir, OverlayItem.STYLE_FILE), new Gson().toJson(overlay.toData()));
        OverlayItem.Entry entry = new OverlayItem.Entry();
        entry.overlay = overlay;
        entry.fileName = dir.getName();
        // tag equals the folder name, so the "d_" check sees the prefix.
        entry.tag = dir.getName();
        return entry;
    }
}
