package app.editor.panel;

import app.App;
import app.layer.TextLayerData;
import app.layer.TextOverlay;
import app.util.FileUtils;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The saved text styles: one folder per style under files/textstyles, holding the style's layer
 * data as JSON plus the files it points at.
 */
public final class OverlayItem {
    /** Name of the layer-data file inside a style folder. */
    public static final String STYLE_FILE = "style.json";

    public static File getStylesDir() {
        File dir = new File(App.context.getFilesDir(), "textstyles");
        // Created on every call so callers can write into it at once; an existing folder is left
        // as is.
        dir.mkdirs();
        return dir;
    }

    public static File getDirectory() {
        return getStylesDir();
    }

    /** One entry per style folder, newest first; overlays are loaded later. */
    public static ArrayList<Entry> listEntries() {
        ArrayList<Entry> entries = new ArrayList<>();
        File[] dirs = getStylesDir().listFiles();
        // listFiles gives null on an I/O error; that is treated as no styles.
        if (dirs == null) {
            return entries;
        }
        // Newest first: comparing b to a sorts by modification time descending.
        Arrays.sort(dirs, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File dir : dirs) {
            // Loose files in the styles folder are skipped.
            if (dir.isDirectory()) {
                Entry entry = new Entry();
                entry.fileName = dir.getName();
                entry.tag = dir.getName();
                entries.add(entry);
            }
        }
        return entries;
    }

    /** Reads the style's layer data and builds its text overlay. */
    public static TextOverlay loadOverlay(Entry entry) throws Exception {
        // fileName is the style's folder name. The folder path goes along so the data can find the
        // files it points at.
        File dir = new File(getStylesDir(), entry.fileName);
        String json = FileUtils.readFileToString(new File(dir, STYLE_FILE));
        TextLayerData data = new Gson().fromJson(json, TextLayerData.class);
        return TextOverlay.fromData(data, dir.getAbsolutePath(), false);
    }

    public static final class Entry {
        public TextOverlay overlay;
        /** Folder name; styles whose tag starts with "d_" are built-in and cannot be selected. */
        public String tag;
        public String fileName;
    }
}
