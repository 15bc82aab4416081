/*
 * Checks which font files a scan of external storage returns. The test lays out empty files with
 * set modification times, adds one font to the app's own Fonts folder, and attaches a
 * FontDownloadFragment to a live activity. It then runs FontScanTask synchronously and compares
 * the returned file names. The result shows four things: only font extensions count, with any
 * letter case; fonts already installed are skipped; DCIM and dot-folders are skipped; and results
 * are sorted newest first.
 */
package app.editor3;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.App;
import app.util.AppPaths;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FontScanTest {

    /**
     * Creates an empty file at a relative path under dir, making any missing folders, and stamps
     * its modification time. Content is never written, so the scan can only judge by name,
     * location and time.
     */
    private static File font(File dir, String name, long modified) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void scanFindsNewFontsOutsideStandardAndHiddenFolders() throws Exception {
        // Points App at the Robolectric application and clears the cached files folder, so
        // AppPaths resolves Fonts under this run's context.
        App.context = RuntimeEnvironment.getApplication();
        AppPaths.cachedFilesDir = null;
        File storage = Environment.getExternalStorageDirectory();
        font(storage, "Download/a.ttf", 1_000_000L);
        font(storage, "Download/sub/b.OTF", 2_000_000L);
        font(storage, "Download/notes.txt", 3_000_000L);
        font(storage, "Download/known.ttf", 3_000_000L);
        font(storage, "DCIM/c.ttf", 3_000_000L);
        font(storage, ".hidden/d.ttf", 3_000_000L);
        // A same-named font already in the app's Fonts folder; the expected result shows this
        // keeps Download/known.ttf out of the scan.
        font(new File(App.context.getFilesDir(), "Fonts"), "known.ttf", 0L);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        FontDownloadFragment fragment = new FontDownloadFragment();
        // commitNow attaches the fragment synchronously, so it is already added to the activity
        // when the task is built with it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "scan").commitNow();

        List<String> names = new ArrayList<>();
        // call() runs on the test thread and returns a raw list whose elements are cast to File.
        for (Object file : (List<?>) new FontScanTask(0, fragment).call()) {
            names.add(((File) file).getName());
        }
        // notes.txt fails the extension check, known.ttf is already installed, and the DCIM and
        // hidden folders are skipped. b.OTF (2,000,000) comes before a.ttf (1,000,000), showing
        // newest-first order and an extension match that ignores case.
        assertEquals(Arrays.asList("b.OTF", "a.ttf"), names);
    }
}
