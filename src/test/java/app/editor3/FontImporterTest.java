/*
 * Checks FontImporter's copies into the Fonts folder under the app's files directory. Picked files
 * are written there under their own names, a file whose name lacks a font extension is skipped,
 * and a target name that would leave the folder is refused.
 */
package app.editor3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.App;
import app.util.AppPaths;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FontImporterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File fonts;

    @Before
    public void setUp() {
        // Clears AppPaths' cached directory so paths resolve against this run's files directory.
        AppPaths.cachedFilesDir = null;
        fonts = new File(App.context.getFilesDir(), "Fonts");
    }

    /**
     * Writes three known bytes to a temporary file with the given name and returns its file Uri,
     * so a copy can be compared byte for byte.
     */
    private Uri picked(String name) throws Exception {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return Uri.fromFile(file);
    }

    @Test
    public void pickedFontIsCopiedIntoTheFontsFolder() throws Exception {
        // The uppercase .OTF extension is accepted and the name is kept as given; the .txt file is
        // not copied.
        FontImporter.importFontFromUri(picked("Nice.OTF"));
        FontImporter.importFontFromUri(picked("notes.txt"));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(fonts, "Nice.OTF").toPath()));
        assertFalse(new File(fonts, "notes.txt").exists());
    }

    @Test
    public void nameLeadingOutOfTheFontsFolderIsRefused() throws Exception {
        Uri uri = picked("a.ttf");
        // "../b.ttf" climbs out of Fonts and returns false without writing b.ttf beside it.
        // "../Fonts2/c.ttf" is also refused, so a sibling folder whose name merely starts with
        // Fonts does not pass. A plain "c.ttf" succeeds.
        assertFalse(FontImporter.copyFontFile(uri, "../b.ttf"));
        assertFalse(new File(App.context.getFilesDir(), "b.ttf").exists());
        assertFalse(FontImporter.copyFontFile(uri, "../Fonts2/c.ttf"));
        assertTrue(FontImporter.copyFontFile(uri, "c.ttf"));
    }
}
