/*
 * Builds a fresh themed AppCompatActivity before each case, under native graphics. One case clicks
 * the empty custom-list view and reads the intent Robolectric records instead of launching. The
 * other shows FontDownloadFragment over two font files in external storage, checks them all and
 * presses Done.
 */
package app.editor3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.App;
import app.fontfilter.FontCategory;
import app.fontfilter.ItemStore;
import app.util.AppPaths;
import com.text.photoeditor.R;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import start.Launch;

/** Adding custom fonts: the empty custom list opens the document picker; the device scan's checked files are copied in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontFilesImportTest {

    AppCompatActivity activity;

    @Before
    public void start() {
        // Cleared so AppPaths does not reuse a directory cached by an earlier case.
        AppPaths.cachedFilesDir = null;
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @Test
    public void emptyCustomListOpensTheDocumentPickerForFonts() {
        ItemStore custom = new ItemStore();
        custom.category = FontCategory.CUSTOM;
        // The empty view is built for an item store in the CUSTOM category. The Runnable passed
        // does nothing here.
        TextView empty = FontImporter.createEmptyView(activity, custom, () -> { });
        empty.performClick();

        // Robolectric records the started activity instead of launching it, so its request code
        // and intent can be read.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9347, started.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.getAction());
        assertTrue(started.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
    }

    /**
     * Writes a real font file at the given path, copied from the bundled assets, creating parent
     * folders first. Files.copy without options fails if the file already exists.
     */
    static void font(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (InputStream in = App.context.getAssets().open("fonts/font_5.ttf")) {
            Files.copy(in, file.toPath());
        }
    }

    @Test
    public void checkedScannedFontsAreCopiedAndTheListCloses() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // One .ttf and one .otf under Download, and the adapter is expected to list exactly these
        // two.
        font(new File(storage, "Download/One.ttf"));
        font(new File(storage, "Download/Two.otf"));
        FontDownloadFragment fragment = new FontDownloadFragment();
        // Added to the back stack, so the fragment can leave once Done is pressed; isAdded is
        // false afterwards.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                .addToBackStack("fa.p").commit();
        // Launch.settle runs before counting, so the adapter is read after the fragment has set up
        // its list.
        Launch.settle();
        assertEquals(2, fragment.adapter.getItemCount());

        ((CheckBox) fragment.getView().findViewById(R.id.check_all)).setChecked(true);
        fragment.getView().findViewById(R.id.done_btn).performClick();
        Launch.settle();

        // Both files are copied under their own names into Fonts in the app's files directory.
        File fonts = new File(AppPaths.getFilesDirPath(), "Fonts");
        assertTrue(new File(fonts, "One.ttf").isFile());
        assertTrue(new File(fonts, "Two.otf").isFile());
        assertFalse(fragment.isAdded());
    }
}
