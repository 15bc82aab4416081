/*
 * Adds two picked photos, closes the text tool so the draft is written, and reopens the project by
 * name. It checks that both overlays come back and that the first one's pixels are the original
 * picture's colour.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import app.layer.BitmapItem;
import com.text.photoeditor.R;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Launch;

/** A photo laid over the picture is kept in the draft and comes back when the project is reopened. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DraftPhotoTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void freshFilesFolder() {
        // The cached files folder is a static field, so it is cleared here; otherwise a path from
        // an earlier test's temporary folder would carry over.
        app.util.AppPaths.cachedFilesDir = null;
    }

    @Test
    public void photoOverlayComesBackWithItsPixels() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Uri a = Uri.fromFile(Editors.picture(temp, "a.png", 0xff20a0ff));
        Uri b = Uri.fromFile(Editors.picture(temp, "b.png", 0xffa020ff));
        // Two photos are picked so no crop opens, as AddPhotoTest checks.
        editor.onActivityResult(100, Activity.RESULT_OK, AddPhotoTest.picked(a, b));
        Launch.settle();
        BitmapItem photo = (BitmapItem) Editors.overlays(editor).get(0);
        // Tapping done on the text tool is what writes the draft.
        Editors.click(editor, R.id.add_txt_done);

        // The project is reopened by its folder name, passed as "project_name".
        Intent reopen = new Intent(editor, ImageEditorActivity.class).putExtra("project_name", editor.projectManager.projectDir.getName());
        ImageEditorActivity again = Launch.startEditor(reopen);
        assertEquals(2, Editors.overlays(again).size());
        BitmapItem back = (BitmapItem) Editors.overlays(again).get(0);
        // The bitmap is loaded on demand, so it is loaded before its pixels are read.
        back.bitmap.ensureBitmapLoaded();
        assertNotNull(back.bitmap.bitmap);
        // Pixel (1, 1) still has photo a's colour, 0xff20a0ff, so the first overlay came back with
        // its own image.
        assertEquals(0xff20a0ff, back.bitmap.bitmap.getPixel(1, 1));
    }
}
