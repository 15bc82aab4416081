/*
 * Checks Cache's file helpers and its picker launch. writeDraft must create missing parent
 * folders, replace the whole file and leave one file in the folder, and readText returns null for
 * a missing file. resolveTarget creates the directory and maps each uri to a stable file name that
 * keeps the extension and differs between authorities. pickMedia must start MediaPickerActivity
 * for a result, passing the maximum count as an extra.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import app.picker.MediaPickerActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void writeDraftThenReadText() throws Exception {
        File file = new File(temp.getRoot(), "p/.drafts/vid_draft.txt");
        // The first draft is longer and holds a non-ASCII letter, so the second write must replace
        // all of it and leave no trailing bytes.
        Cache.writeDraft(file, "{\"a\":\"é\"}");
        Cache.writeDraft(file, "{\"b\":1}");
        assertEquals("{\"b\":1}", Cache.readText(file));
        // A single entry in .drafts means no temporary or backup file is left beside the draft.
        assertEquals(1, file.getParentFile().list().length);
        assertNull(Cache.readText(new File(temp.getRoot(), "none.txt")));
    }

    @Test
    public void resolveTargetIsStablePerUriAndKeepsTheExtension() {
        File dir = new File(temp.getRoot(), "project");
        Uri a = Uri.parse("content://x/images/pic.jpg");
        File target = Cache.resolveTarget(dir, a);
        assertTrue(dir.isDirectory());
        assertEquals(target, Cache.resolveTarget(dir, Uri.parse("content://x/images/pic.jpg")));
        assertTrue(target.getName().endsWith(".jpg"));
        // Only the authority differs from uri a, yet the target changes, so the name depends on
        // more than the last path segment.
        assertNotEquals(target, Cache.resolveTarget(dir, Uri.parse("content://y/images/pic.jpg")));
    }

    @Test
    public void pickMediaStartsThePickerForTheRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are a maximum count of 10 and request code 100.
        Cache.pickMedia(activity, 10, 100);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(MediaPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(10, started.intent.getIntExtra(MediaPickerActivity.EXTRA_MAX_COUNT, 0));
    }
}
