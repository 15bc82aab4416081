/*
 * Launches MediaPickerActivity with a maximum count of one over a provider folder holding two PNG
 * files. It waits for the grid to show both cells, then taps the second. The activity is expected
 * to set RESULT_OK with exactly one SelectionItem, whose uri ends in id 2 and whose type is
 * image/png.
 */
package app.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;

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
import java.util.ArrayList;

import app.App;
import host.MediaFolderProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaPickerActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void withMaxOneATapReturnsThatItem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The test runs with a plain Application, so the static App.context is set by hand before
        // the activity starts.
        App.context = app;
        // READ_MEDIA_IMAGES is granted up front so the test needs no permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File folder = temp.newFolder();
        for (int i = 0; i < 2; i++) {
            File file = new File(folder, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            file.setLastModified(1_000_000L * (i + 1));
        }
        MediaFolderProvider.folder = folder;
        Robolectric.setupContentProvider(MediaFolderProvider.class, MediaStore.AUTHORITY);
        try {
            // Picasso's singleton can be installed only once per process; the catch lets a later
            // test in the same JVM go on.
            Picasso.setSingletonInstance(new Picasso.Builder(app).build());
        } catch (IllegalStateException alreadySet) {
            // Another test of this JVM installed it.
        }

        Intent intent = new Intent(app, MediaPickerActivity.class).putExtra(MediaPickerActivity.EXTRA_MAX_COUNT, 1);
        MediaPickerActivity activity = Robolectric.buildActivity(MediaPickerActivity.class, intent).setup().visible().get();
        // Up to 1000 rounds of a 10 ms sleep and a looper idle, about ten seconds, give the
        // background load time to deliver both rows to the grid.
        for (int i = 0; i < 1000 && activity.grid.getChildCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Position 1 is the second cell; with a maximum of one, a single tap is expected to return
        // the result at once.
        activity.grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<SelectionItem> picked = shadowOf(activity).getResultIntent()
                .getParcelableArrayListExtra(MediaPickerActivity.EXTRA_RESULT_SELECTION_ITEMS);
        assertEquals(1, picked.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("2").build(), picked.get(0).uri);
        assertEquals("image/png", picked.get(0).mimeType);
    }
}
