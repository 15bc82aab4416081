package com.velvavo.photo;

import android.graphics.Bitmap;
import android.opengl.Matrix;
import app.background.render.PreviewRenderer;
import app.layer.OverlayLayer;
import com.google.android.gms.internal.ads.cf0;
import filter.EffectRenderer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.rules.TemporaryFolder;
import start.Launch;

/** The editor tests' start: a picture in a temporary folder, opened from the home screen. */
final class Editors {

    static File picture(TemporaryFolder temp, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = temp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static ImageEditorActivity open(TemporaryFolder temp) throws Exception {
        File file = picture(temp, "photo.png", 0xffe04030);
        Launch.host(temp.getRoot());
        ImageEditorActivity editor = Launch.openEditor(Launch.startMain(), file);
        firstRender(editor);
        return editor;
    }

    /** Clicks a view of the editor by id and lets the main looper run. */
    static void click(android.app.Activity editor, int id) throws Exception {
        editor.findViewById(id).performClick();
        Launch.settle();
    }

    static ArrayList<OverlayLayer> overlays(ImageEditorActivity editor) {
        return editor.editor.editor.overlays;
    }

    /**
     * GL does not run under Robolectric, so the preview renderer never gets the effect pipeline
     * its onSurfaceCreated builds on a device, nor the canvas size the first render sets; this
     * gives it the same plain pipeline and runs the editor's own canvas sizing.
     */
    static void firstRender(ImageEditorActivity editor) throws Exception {
        PreviewRenderer renderer = editor.videoView.renderer;
        cf0 pipeline = new cf0();
        pipeline.a = new EffectRenderer(false);
        float[] identity = new float[16];
        Matrix.setIdentityM(identity, 0);
        pipeline.c = identity;
        renderer.pipeline = pipeline;
        editor.updateCanvasSize();
        Launch.settle();
    }
}
