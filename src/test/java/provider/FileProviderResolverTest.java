/*
 * Checks FileProviderResolver, which maps a content URI of a given authority to a File. The first
 * path segment picks a root, with files mapping to getFilesDir(). The rest of the path is decoded
 * and resolved. A result outside the root throws SecurityException, and an unknown root throws
 * IllegalArgumentException.
 */
package provider;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileProviderResolverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void mapsAUriToTheFileUnderItsRoot() throws Exception {
        FileProviderResolver resolver = FileProviderResolver.forAuthority(context, "com.text.photoeditor.provider");
        File file = resolver.toFile(Uri.parse("content://com.text.photoeditor.provider/files/p%201/a.png"));
        // p%201 decodes to "p 1". The expected File is canonical, so the two paths compare equal
        // even when the files dir is reached through links.
        assertEquals(new File(context.getFilesDir(), "p 1/a.png").getCanonicalFile(), file);
    }

    @Test(expected = SecurityException.class)
    public void rejectsAPathThatLeavesItsRoot() throws Exception {
        FileProviderResolver.forAuthority(context, "com.text.photoeditor.provider")
                .toFile(Uri.parse("content://com.text.photoeditor.provider/files/..%2F..%2Fshared_prefs%2Fa.xml"));
    }

    @Test(expected = SecurityException.class)
    public void rejectsASiblingFolderThatSharesTheRootsName() throws Exception {
        FileProviderResolver.forAuthority(context, "com.text.photoeditor.provider")
                .toFile(Uri.parse("content://com.text.photoeditor.provider/files/..%2Ffiles2%2Fa.png"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsAnUnknownRoot() throws Exception {
        FileProviderResolver.forAuthority(context, "com.text.photoeditor.provider")
                .toFile(Uri.parse("content://com.text.photoeditor.provider/cache/a.png"));
    }
}
