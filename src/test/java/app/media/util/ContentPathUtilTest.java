/*
 * Registers MediaFolderProvider over a temporary folder and queries MediaStore image uris by id.
 * Id 1 resolves to the single file created in the folder. Id 7 has no row, so getDataColumn
 * returns null and getImageSize returns a (0, 0) Point instead of failing.
 */
package app.media.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Point;
import android.net.Uri;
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

import host.MediaFolderProvider;

/** The MediaStore look-ups of a content uri: its file path and its image size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContentPathUtilTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void dataColumnOfAMediaStoreImage() throws Exception {
        // The folder holds just this file, so it is expected back as the row with id 1.
        File file = temp.newFile("a.png");
        MediaFolderProvider.folder = temp.getRoot();
        Robolectric.setupContentProvider(MediaFolderProvider.class, MediaStore.AUTHORITY);
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");

        // The selection and its arguments are null, so the lookup relies on the id in the uri
        // alone.
        assertEquals(file.getAbsolutePath(),
                ContentPathUtil.getDataColumn(RuntimeEnvironment.getApplication(), uri, null, null));    }

    @Test
    public void aMissingRowGivesNullAndAMissingFileAZeroSize() {
        MediaFolderProvider.folder = temp.getRoot();
        Robolectric.setupContentProvider(MediaFolderProvider.class, MediaStore.AUTHORITY);
        // The folder is empty in this test, so no row exists for id 7.
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");

        assertNull(ContentPathUtil.getDataColumn(RuntimeEnvironment.getApplication(), uri, null, null));
        assertEquals(new Point(0, 0),
                ImageSizeUtil.getImageSize(RuntimeEnvironment.getApplication().getContentResolver(), uri));
    }
}
