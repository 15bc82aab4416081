package app.editor5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.editor.panel.SocialItem;
import app.editor.panel.SocialShareAdapter;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import androidx.fragment.app.Fragment;
import com.solsavex.addtext.ui.editor.OverlayController;
import com.text.photoeditor.R;
import com.velvavo.photo.ImageEditorActivity;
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

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The device's gallery as a save target: each insert is one file in a folder. */
    public static class Gallery extends ContentProvider {
        static File folder;
        static ContentValues inserted;
        static boolean refusePictures;

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            if (refusePictures && "Pictures".equals(values.getAsString("relative_path"))) {
                throw new IllegalStateException("Pictures not writable");
            }
            inserted = values;
            return Uri.withAppendedPath(uri, "1");
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(folder, uri.getLastPathSegment()),
                    ParcelFileDescriptor.parseMode(mode));
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            cursor.addRow(new Object[]{1});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/*"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The host's GL: the frame render a device does, here the picture at the asked size. */
    @Implements(FrameRenderTask.class)
    public static class ShadowFrameRenderTask {
        @RealObject FrameRenderTask task;

        @Implementation
        protected Object call() {
            Bitmap media = BitmapFactory.decodeFile(Uri.parse(task.mediaData.getMediaUri()).getPath());
            return Bitmap.createScaledBitmap(media, task.targetSize[0], task.targetSize[1], false)
                    .copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    File picture(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffe04030);
        File file = temp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    Uri save(int color, boolean refusePictures) throws Exception {
        Gallery.refusePictures = refusePictures;
        Gallery.folder = temp.newFolder();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        frame.eraseColor(color);
        TaskResult<Bitmap> rendered = new TaskResult<>();
        rendered.setResult(frame);
        OverlayController overlays = new OverlayController();
        overlays.canvasState.setSize(40, 30);
        return (Uri) new GallerySaveTask(new Host(), new int[]{40, 30}, overlays).onComplete(rendered);
    }

    @Test
    public void saveButtonOpensTheShareScreen() throws Exception {
        File file = picture("photo.png");
        Launch.host(temp.getRoot());
        ImageEditorActivity editor = Launch.openEditor(Launch.startMain(), file);

        editor.findViewById(R.id.save).performClick();
        Launch.settle();
        Fragment fragment = editor.getSupportFragmentManager().findFragmentByTag("save_f");
        assertTrue(fragment instanceof SharePhotoFragment);
        assertEquals(1, editor.getSupportFragmentManager().getBackStackEntryCount());
        // No GL here: the frame render fails, the screen says so and stops its spinner.
        assertEquals(editor.getString(R.string.gen_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, fragment.getView().findViewById(R.id.progress).getVisibility());
    }

    @Test
    @Config(shadows = ShadowFrameRenderTask.class, instrumentedPackages = "app.editor5")
    public void savedPictureIsSharedToOtherOrInstalledApps() throws Exception {
        File file = picture("photo.png");
        Launch.host(temp.getRoot());
        ImageEditorActivity editor = Launch.openEditor(Launch.startMain(), file);
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        whatsapp.applicationInfo.enabled = true;
        whatsapp.applicationInfo.nonLocalizedLabel = "WhatsApp";
        shadowOf(editor.getPackageManager()).installPackage(whatsapp);
        Gallery.folder = temp.newFolder();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        editor.findViewById(R.id.save).performClick();
        Launch.settle();
        View screen = editor.getSupportFragmentManager().findFragmentByTag("save_f").getView();
        RecyclerView strip = screen.findViewById(R.id.share_apps_list);
        assertEquals(View.VISIBLE, strip.getVisibility());
        List<SocialItem> items = ((SocialShareAdapter) strip.getAdapter()).items;
        assertEquals(2, items.size());
        assertEquals(editor.getString(R.string.gen_other), items.get(0).title);
        assertEquals("WhatsApp", items.get(1).title);
        assertEquals("com.whatsapp,", editor.getSharedPreferences("socials_repo", 0).getString("shareRecentItems", null));
        Bitmap saved = BitmapFactory.decodeFile(new File(Gallery.folder, "1").getPath());
        assertEquals(1440, saved.getWidth());
        assertEquals(1080, saved.getHeight());
    }

    @Test
    public void opaqueFrameIsSavedToPicturesAsJpeg() throws Exception {
        Uri uri = save(0xff20a040, false);
        assertNotNull(uri);
        assertEquals("image/jpg", Gallery.inserted.getAsString("mime_type"));
        assertEquals("Pictures", Gallery.inserted.getAsString("relative_path"));
        assertTrue(Gallery.inserted.getAsString("_display_name").endsWith(".jpg"));
        Bitmap saved = BitmapFactory.decodeFile(new File(Gallery.folder, "1").getPath());
        assertEquals(40, saved.getWidth());
    }

    @Test
    public void refusedPicturesFolderRetriesUnderMovies() throws Exception {
        assertNotNull(save(0xff20a040, true));
        assertEquals("Movies", Gallery.inserted.getAsString("relative_path"));
    }

    @Test
    public void translucentFrameIsSavedAsPng() throws Exception {
        save(0x8020a040, false);
        assertEquals("image/png", Gallery.inserted.getAsString("mime_type"));
        assertTrue(Gallery.inserted.getAsString("_display_name").endsWith(".png"));
    }
}
