/*
 * Drives save and share through real activities with native graphics. ReadOnlyGallery replaces the
 * media store provider so that any write fails. picture() writes a small opaque PNG as the source,
 * and save() hands GallerySaveTask an already rendered frame. The tests check three paths: a
 * failed write, a saved picture with its share strip, recent shares and home-screen recents, and
 * an opaque frame stored as JPEG. Saved files are found in the temporary folder that Launch.host
 * is given.
 */
package app.editor5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.editor.panel.SocialItem;
import app.editor.panel.SocialShareAdapter;
import app.media.StickerItem;
import java.util.Arrays;
import java.util.List;
import androidx.fragment.app.Fragment;
import com.solsavex.addtext.ui.editor.OverlayController;
import com.text.photoeditor.R;
import com.velvavo.photo.ImageEditorActivity;
import com.velvavo.photo.MainActivity;
import com.velvavo.photo.TextEditingTest;
import host.MediaFolderProvider;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import start.Launch;
import tasks.TaskResult;

/** Save and share: the editor's save button, the share screen, and the gallery save of a rendered frame. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SaveShareTest {

    /**
     * Holds the source picture and, through Launch.host, every saved output, so listing it shows
     * what a save wrote.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The gallery on a storage that takes no writes: opening a picture for writing fails. */
    public static class ReadOnlyGallery extends MediaFolderProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Any mode with "w" in it, such as "w", "rw" or "wt", fails; reads go on to the normal
            // provider.
            if (mode.contains("w")) {
                throw new FileNotFoundException("read-only storage");
            }
            return super.openFile(uri, mode);
        }
    }

    File picture(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The source is a single opaque colour.
        bitmap.eraseColor(0xffe04030);
        File file = temp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    Object save(int color) {
        // The frame's 40 by 30 matches the canvas size and the size array passed to the task.
        Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        frame.eraseColor(color);
        TaskResult<Bitmap> rendered = new TaskResult<>();
        rendered.setResult(frame);
        OverlayController overlays = new OverlayController();
        overlays.canvasState.setSize(40, 30);
        // onComplete is called directly with a finished result, so no rendering runs; its return
        // value is what the test checks is non-null.
        return new GallerySaveTask(new Host(), new int[]{40, 30}, overlays).onComplete(rendered);
    }

    @Test
    public void refusedWriteSaysFailedAndLeavesNoPicture() throws Exception {
        File file = picture("photo.png");
        Launch.host(temp.getRoot());
        ImageEditorActivity editor = Launch.openEditor(Launch.startMain(), file);
        // The read-only provider is registered under MediaStore.AUTHORITY after the editor is
        // open, so only the save hits it.
        Robolectric.setupContentProvider(ReadOnlyGallery.class, MediaStore.AUTHORITY);

        editor.findViewById(R.id.save).performClick();
        Launch.settle();
        Fragment fragment = editor.getSupportFragmentManager().findFragmentByTag("save_f");
        assertTrue(fragment instanceof SharePhotoFragment);
        // The share screen is pushed onto the back stack once, even though the write failed.
        assertEquals(1, editor.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(editor.getString(R.string.gen_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, fragment.getView().findViewById(R.id.progress).getVisibility());
        // Only photo.png remains, so the failed save left no partial picture behind.
        assertEquals(1, temp.getRoot().listFiles().length);
    }

    @Test
    public void savedPictureIsSharedToOtherOrInstalledApps() throws Exception {
        File file = picture("photo.png");
        Launch.host(temp.getRoot());
        ImageEditorActivity editor = Launch.openEditor(Launch.startMain(), file);
        editor.findViewById(R.id.action_add_text).performClick();
        Launch.settle();
        TextEditingTest.type(editor, "Hello");
        editor.findViewById(R.id.add_txt_done).performClick();
        Launch.settle();
        // Registers an installed, enabled package, so the share strip has a real app to list.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        whatsapp.applicationInfo.enabled = true;
        whatsapp.applicationInfo.nonLocalizedLabel = "WhatsApp";
        shadowOf(editor.getPackageManager()).installPackage(whatsapp);

        editor.findViewById(R.id.save).performClick();
        Launch.settle();
        View screen = editor.getSupportFragmentManager().findFragmentByTag("save_f").getView();
        RecyclerView strip = screen.findViewById(R.id.share_apps_list);
        assertEquals(View.VISIBLE, strip.getVisibility());
        List<SocialItem> items = ((SocialShareAdapter) strip.getAdapter()).items;
        // "Other" comes first, followed by the installed app.
        assertEquals(2, items.size());
        assertEquals(editor.getString(R.string.gen_other), items.get(0).title);
        assertEquals("WhatsApp", items.get(1).title);
        // Recent shares are stored as package names, each followed by a comma.
        assertEquals("com.whatsapp,", editor.getSharedPreferences("socials_repo", 0).getString("shareRecentItems", null));
        File[] saved = temp.getRoot().listFiles((dir, name) -> !name.equals("photo.png"));
        assertEquals(1, saved.length);
        // the GPU's frame is blank here (no GL), so the picture is translucent: the text's pixels on nothing
        assertTrue(saved[0].getName().matches("[0-9]+\\.png"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // 1440 by 1080 keeps the 4:3 shape of the 64 by 48 source.
        assertEquals(1440, picture.getWidth());
        assertEquals(1080, picture.getHeight());
        int[] middle = new int[1440];
        // Reads the middle row, 540, where the typed text lies.
        picture.getPixels(middle, 0, 1440, 0, 540, 1440, 1);
        assertTrue(Arrays.stream(middle).anyMatch(pixel -> pixel == Color.WHITE));
        assertEquals(0, picture.getPixel(0, 0));
        // the home screen's recent strip lists it first
        MainActivity main = Launch.startMain();
        // The first item in the home screen's recent strip is looked up by its uri in the media
        // store.
        Uri first = ((StickerItem) ((MainActivity.RecentsAdapter) main.recentsView.getAdapter()).items.get(0)).uri;
        try (Cursor row = main.getContentResolver().query(first, null, null, null, null)) {
            row.moveToFirst();
            // The display name matches the saved file, so the newest save leads the recent strip.
            assertEquals(saved[0].getName(), row.getString(row.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
        }
    }

    @Test
    public void opaqueFrameIsSavedAsJpeg() throws Exception {
        Launch.host(temp.getRoot());
        assertNotNull(save(0xff20a040));
        File[] saved = temp.getRoot().listFiles();
        // An opaque frame is saved as .jpg, while the translucent picture in the earlier test was
        // saved as .png.
        assertTrue(saved[0].getName().endsWith(".jpg"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        BitmapFactory.decodeFile(saved[0].getPath(), bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        // The width of 40 shows the frame is stored at its own size, without scaling.
        assertEquals(40, bounds.outWidth);
    }
}
