/*
 * Writes an 8×4 PNG to a temp file, loads it through BitmapCache, then deletes the file and loads
 * it again. The second load can no longer read from disk, so getting back the very same Bitmap
 * instance proves it came from memory. A null URI yields null.
 */
package cache;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import app.App;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BitmapCacheTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void decodesOnceThenServesFromMemory() throws Exception {
        // The shared static context is set before BitmapCache.instance() is first touched.
        App.context = RuntimeEnvironment.getApplication();
        File file = temp.newFile("m.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String uri = "file://" + file.getPath();
        Bitmap first = BitmapCache.instance().load(uri);
        assertNotNull(first);
        // Once the file is gone, a cache that read from disk again could not return the same
        // object, so assertSame below checks the memory hit.
        assertTrue(file.delete());

        assertSame(first, BitmapCache.instance().load(uri));
        // A null URI returns null instead of throwing.
        assertNull(BitmapCache.instance().load(null));
    }
}
