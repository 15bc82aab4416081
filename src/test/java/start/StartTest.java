/*
 * Robolectric tests that write small single-colour PNGs into a temporary folder and start the app
 * the way Launch does it. Each test first calls Launch.host with that folder, then starts the home
 * screen and, in the second test, opens the editor on one picture. The first test checks that the
 * home screen lists both written pictures and shows its buttons. The second checks the editor's
 * canvas view, overlay parent and toolbar actions, that a drafts folder exists, and that the
 * canvas and preview were sized to the picture's 4:3 shape.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.media.lib.glsurface.VideoBaseGlSurfaceView;
import com.text.photoeditor.R;
import com.velvavo.photo.ImageEditorActivity;
import com.velvavo.photo.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app's start as the launcher (Launch) does it: the home screen, and the editor opened on a picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards, so pictures from one
     * test never show up in another.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Builds a 64x48 ARGB bitmap filled with one colour and writes it losslessly as PNG into a new
     * file in the test's folder. TemporaryFolder.newFile fails if the name already exists, so
     * names must differ within a test.
     */
    File picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = temp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void homeScreenShowsRecentPicturesAndItsButtons() throws Exception {
        picture("a.png", 0xff3080e0);
        picture("b.png", 0xff30b040);
        Launch.host(temp.getRoot());
        MainActivity main = Launch.startMain();

        RecyclerView recents = main.findViewById(R.id.recents);
        // Both PNGs were written before Launch.host, so the recents list is expected to hold
        // exactly those two.
        assertEquals(2, recents.getAdapter().getItemCount());
        assertNotNull(((RecyclerView) main.findViewById(R.id.projects_list)).getAdapter());
        assertEquals(View.VISIBLE, main.findViewById(R.id.start_add_btn).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.app_settings).getVisibility());
    }

    @Test
    public void editorOpensOnAPictureWithItsCanvasAndToolbar() throws Exception {
        File file = picture("photo.png", 0xffe04030);
        Launch.host(temp.getRoot());
        // openEditor takes the running home screen as well as the file, so the editor is reached
        // from it.
        ImageEditorActivity editor = Launch.openEditor(Launch.startMain(), file);

        assertTrue(editor.findViewById(R.id.video_v) instanceof VideoBaseGlSurfaceView);
        assertNotNull(editor.findViewById(R.id.view_overlays_parent));
        for (int id : new int[]{R.id.action_crop, R.id.action_add_text, R.id.action_add_sticker,
                R.id.action_background, R.id.action_add_photo, R.id.action_flip}) {
            assertEquals(View.VISIBLE, editor.findViewById(id).getVisibility());
        }
        // Opening the editor is expected to leave a .drafts directory in the app's files dir.
        assertTrue(new File(editor.getFilesDir(), ".drafts").isDirectory());
        // the GL surface got the view's size, and the first prepare sized the canvas to the picture
        assertEquals(editor.videoView.getHeight(), editor.videoView.renderer.surfaceHeight);
        // 720 by 540 keeps the picture's 64:48 (4:3) ratio.
        assertEquals(720f, editor.textPreview.editorState.canvasState.width, 0f);
        assertEquals(540f, editor.textPreview.editorState.canvasState.height, 0f);
        // the preview knows the picture's size: the crop tool's area is the picture's
        assertEquals(540f, editor.videoView.getVideoPixelRect().height(), 0.01f);
    }
}
