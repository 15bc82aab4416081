/*
 * Runs ImageListLoader.call against a content provider registered under MediaStore.AUTHORITY and
 * checks the StickerItem list it returns. MediaFolderProvider serves a folder of real PNG files,
 * while the Rows subclass returns a fixed cursor of awkward rows. The tests expect at most 25
 * items, rows with id 0 or a missing file to be skipped, and an empty list when no provider is
 * registered.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.MediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import host.MediaFolderProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageListLoaderTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void returnsTheNewest25Pictures() throws Exception {
        File folder = temp.newFolder();
        // 27 files, two more than the 25 expected, so the cap is exercised.
        for (int i = 0; i < 27; i++) {
            File file = new File(folder, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Modification times rise with i, one million milliseconds apart, which gives the
            // files a fixed order by age.
            file.setLastModified(1_000_000L * (i + 1));
        }
        MediaFolderProvider.folder = folder;
        Robolectric.setupContentProvider(MediaFolderProvider.class, MediaStore.AUTHORITY);

        List<?> items = (List<?>) new ImageListLoader(RuntimeEnvironment.getApplication()).call();

        assertEquals(25, items.size());
        Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Each uri is the images content uri with the row id appended; the first and last of the
        // 25 carry ids 1 and 25.
        assertEquals(Uri.withAppendedPath(base, "1"), ((StickerItem) items.get(0)).uri);
        assertEquals(Uri.withAppendedPath(base, "25"), ((StickerItem) items.get(24)).uri);
    }

    @Test
    public void skipsRowsWithoutIdOrWhoseFileIsGone() throws Exception {
        Rows.file = temp.newFile("a.png").getPath();
        Robolectric.setupContentProvider(Rows.class, MediaStore.AUTHORITY);

        List<?> items = (List<?>) new ImageListLoader(RuntimeEnvironment.getApplication()).call();

        // Of the four rows only 3 (file present) and 4 (no path) come back; row 0 with id 0 and
        // row 2, whose file is gone, are dropped.
        assertEquals(2, items.size());
        assertEquals("3", ((StickerItem) items.get(0)).uri.getLastPathSegment());
        assertEquals("4", ((StickerItem) items.get(1)).uri.getLastPathSegment());
    }

    @Test
    public void noProviderGivesAnEmptyList() {
        // With no provider registered, call returns an empty list rather than throwing.
        assertTrue(((List<?>) new ImageListLoader(RuntimeEnvironment.getApplication()).call()).isEmpty());
    }

    /** Rows: no id, a missing file, a present file, no file path. */
    public static class Rows extends MediaFolderProvider {
        /**
         * Set by the test before the provider is queried; it names a real file, and the second row
         * appends ".missing" to point at one that does not exist.
         */
        static String file;

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Each row supplies four values in the order of the caller's projection, and
            // MatrixCursor rejects a row whose length differs from it.
            cursor.addRow(new Object[]{0, "zero", file, 0});
            cursor.addRow(new Object[]{2, "gone", file + ".missing", 0});
            cursor.addRow(new Object[]{3, "here", file, 0});
            cursor.addRow(new Object[]{4, "nodata", null, 0});
            return cursor;
        }
    }
}
