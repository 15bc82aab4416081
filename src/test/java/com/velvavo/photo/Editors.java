package com.velvavo.photo;

import android.graphics.Bitmap;
import app.layer.OverlayLayer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.rules.TemporaryFolder;
import start.Launch;

/** The editor tests' start: a picture in a temporary folder, opened from the home screen. */
final class Editors {

    static File picture(TemporaryFolder temp, String name, int color) throws Exception {
        // A 64 x 48 picture of one colour. PNG is lossless, so every pixel keeps the colour given,
        // and the quality of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // newFile fails if the name already exists in the folder, so each name can be used once
        // per test.
        File file = temp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static ImageEditorActivity open(TemporaryFolder temp) throws Exception {
        // Always photo.png, so open can be called only once per temporary folder.
        File file = picture(temp, "photo.png", 0xffe04030);
        Launch.host(temp.getRoot());
        return Launch.openEditor(Launch.startMain(), file);
    }

    /** Clicks a view of the editor by id and lets the main looper run. */
    static void click(android.app.Activity editor, int id) throws Exception {
        editor.findViewById(id).performClick();
        Launch.settle();
    }

    static ArrayList<OverlayLayer> overlays(ImageEditorActivity editor) {
        return editor.editor.editor.overlays;
    }
}
