/*
 * Feeds picker results straight into ImageEditorActivity.onActivityResult, using intents built by
 * AddPhotoTest.picked. It then checks the project media, the background, the text style and the
 * copied font files. Pictures and fonts are written to a temporary folder and passed as file URIs.
 * Launch.settle lets queued work finish before each assertion, and the background test also fires
 * the surface callback by hand so its pending task can run.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import app.layer.TextOverlay;
import app.project.MediaReplaceAction;
import com.media.lib.glsurface.BackgroundT;
import com.media.lib.project.MediaData;
import com.media.lib.project.VideoBackground;
import com.text.photoeditor.R;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Launch;

/** What the editor does with the picker's answers: replace media (103), image background (102), a text texture refused (8; TextTextureTest has the pick), fonts (9347). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PickedMediaTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The app keeps its files folder per process; Robolectric gives each test a new one. */
    @org.junit.Before
    public void freshFilesFolder() {
        app.util.AppPaths.cachedFilesDir = null;
    }

    /**
     * Writes a solid w×h PNG. Only the size changes between tests, and that size decides whether a
     * replaced media keeps its crop.
     */
    Uri picture(String name, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff2060c0);
        File file = temp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * A picked-photo intent plus the identifier extra, which gives the index of the media to
     * replace as a string.
     */
    static Intent replace(Uri uri, String index) {
        return AddPhotoTest.picked(uri).putExtra("identifier", index);
    }

    @Test
    public void replacedMediaKeepsItsEditsAndIsUndoable() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        // The starting media URI, kept to check that undo brings it back.
        String before = editor.projectManager.currentMedia().getUri();
        // Flipping sets crop.flipH. Here the 64×48 replacement keeps that flag, while the 80×80
        // picture in the next test drops it.
        Editors.click(editor, R.id.action_flip);
        Uri other = picture("same.png", 64, 48);

        editor.onActivityResult(103, Activity.RESULT_OK, replace(other, "0"));
        Launch.settle();
        MediaData media = editor.projectManager.currentMedia();
        assertEquals(other.toString(), media.getUri());
        assertTrue(media.getCrop().flipH);
        // The newest undo entry is at the head of the deque, so peekFirst sees the replace action.
        assertTrue(editor.projectManager.history.undoStack.peekFirst() instanceof MediaReplaceAction);

        Editors.click(editor, R.id.video_undo);
        assertEquals(before, editor.projectManager.currentMedia().getUri());
    }

    @Test
    public void replaceDropsTheCropOfAnotherSizeAndNeedsAnIndex() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_flip);
        Uri bigger = picture("big.png", 80, 80);
        String before = editor.projectManager.currentMedia().getUri();

        // Neither result changes the media: the first is OK but has no identifier extra, and the
        // second has the identifier but is cancelled.
        editor.onActivityResult(103, Activity.RESULT_OK, AddPhotoTest.picked(bigger));
        editor.onActivityResult(103, Activity.RESULT_CANCELED, replace(bigger, "0"));
        assertEquals(before, editor.projectManager.currentMedia().getUri());

        editor.onActivityResult(103, Activity.RESULT_OK, replace(bigger, "0"));
        Launch.settle();
        assertEquals(bigger.toString(), editor.projectManager.currentMedia().getUri());
        // A picture of another size loses the flip together with the rest of the crop.
        assertFalse(editor.projectManager.currentMedia().getCrop().flipH);
    }

    @Test
    public void pickedImageBecomesTheBackgroundOnceTheSurfaceExists() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Uri image = picture("bg.png", 32, 32);
        // The image is queued as a pending surface task and is applied only when the surface
        // callback runs.
        editor.onActivityResult(102, Activity.RESULT_OK, AddPhotoTest.picked(image));
        // Under Robolectric the GL surface may not be valid yet; the view tells of it as on a device.
        editor.surfaceCallback.surfaceCreated(editor.videoView.getHolder());
        Launch.settle();

        VideoBackground background = editor.projectManager.getData().rootBackground();
        // A picked background is stored as IMAGE_BITMAP, with the URI string as its info and clamp
        // as its mode.
        assertEquals(BackgroundT.IMAGE_BITMAP, background.getType());
        assertEquals(image.toString(), background.getInfo());
        assertEquals("clamp", background.getMode());
        // Once its task has run, the pending queue is empty.
        assertTrue(editor.pendingSurfaceTasks.isEmpty());
    }

    @Test
    public void textureWithoutASelectedTextOrFromABrokenFileChangesNothing() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        // Adds a text overlay and types into it, so overlay 0 is a TextOverlay.
        Editors.click(editor, R.id.action_add_text);
        TextEditingTest.type(editor, "Tex");
        TextOverlay text = (TextOverlay) Editors.overlays(editor).get(0);
        // With nothing selected, the valid 16×16 texture has no text to go to and must be ignored.
        editor.editor.editor.selectOverlay(null, true, false);
        editor.onActivityResult(8, Activity.RESULT_OK, AddPhotoTest.picked(picture("tex.png", 16, 16)));
        Launch.settle();
        assertNull(text.style.textureFilePath);

        File broken = temp.newFile("broken.png");
        // Three bytes that no image decoder accepts. With the text selected again, decoding fails,
        // textureFilePath stays null, and a dialog is shown.
        Files.write(broken.toPath(), new byte[] {1, 2, 3});
        editor.editor.editor.selectOverlay(text, true, false);
        editor.onActivityResult(8, Activity.RESULT_OK, AddPhotoTest.picked(Uri.fromFile(broken)));
        Launch.settle();
        assertNull(text.style.textureFilePath);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void importedFontsArriveAsDataStreamOrClipItems() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        // Imported fonts are copied into the Fonts folder under the app's files folder, keeping
        // their names.
        File fonts = new File(app.util.AppPaths.getFilesDirPath(), "Fonts");
        Uri a = font("A.ttf");
        Uri b = font("B.otf");
        Uri c = font("C.ttf");

        // The three result shapes are a data URI, an EXTRA_STREAM extra, and a ClipData holding C
        // and A. A arrives twice but still ends as one file with its two bytes.
        editor.onActivityResult(9347, Activity.RESULT_OK, new Intent().setData(a));
        editor.onActivityResult(9347, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_STREAM, b));
        Intent clip = new Intent();
        clip.setClipData(ClipData.newRawUri("fonts", c));
        clip.getClipData().addItem(new ClipData.Item(a));
        editor.onActivityResult(9347, Activity.RESULT_OK, clip);
        assertArrayEquals(new byte[] {7, 7}, Files.readAllBytes(new File(fonts, "A.ttf").toPath()));
        assertTrue(new File(fonts, "B.otf").isFile());
        assertTrue(new File(fonts, "C.ttf").isFile());
    }

    /**
     * Writes the two bytes 7, 7 under that name. Only the copied content is checked, not whether
     * it is a valid font.
     */
    Uri font(String name) throws Exception {
        File file = temp.newFile(name);
        Files.write(file.toPath(), new byte[] {7, 7});
        return Uri.fromFile(file);
    }
}
