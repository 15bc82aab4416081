/*
 * Tests the home screen under Robolectric, covering the permission request and its answers, the
 * recent pictures row and the drafts list with its sorting. It also covers the intents started for
 * the picker, the editor and the settings screen. Tests that call Launch.host on the temporary
 * folder see no permission request and a filled recents list. The tests that skip it see the gate
 * ask. Lifecycle and result callbacks are called directly, and started activities are read from
 * the activity's shadow rather than actually launched.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.picker.MediaPickerActivity;
import app.picker.SelectionItem;
import com.media.lib.project.MediaData;
import com.text.photoeditor.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import start.Launch;

/** The home screen: permission gate, recent pictures, projects, picker and settings starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    /**
     * A new folder for each test, holding the pictures and hosted as the picture source.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Writes a 64 by 48 PNG of one colour into the temporary folder. It is the same as
     * Editors.picture but with a fixed colour.
     */
    File picture(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3080e0);
        File file = temp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Lays out the decor view at exactly 720 by 1280. That matches 360dp by 640dp at xhdpi's
     * factor of 2, and it makes the lists create their child rows.
     */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /**
     * Creates a draft folder under the files directory's .drafts with a vid_draft.txt of the given
     * number of zero bytes. That byte count drives the size each row shows.
     */
    static File draft(String name, int bytes) throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".drafts/" + name);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "vid_draft.txt"))) {
            out.write(new byte[bytes]);
        }
        return folder;
    }

    @Test
    public void homeScreenIsPortraitWithItsDecorations() throws Exception {
        Launch.host(temp.getRoot());
        MainActivity main = Launch.startMain();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertNotNull(main.findViewById(R.id.project_shape_v));
        assertNotNull(main.findViewById(R.id.recents_shape_v));
        // After host no permission is requested.
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void withoutPermissionTheGateAsksWithCodeOne() throws Exception {
        MainActivity main = Launch.startMain();

        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The request uses code 1 and names the images permission first and the user-selected one
        // second.
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        assertEquals(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, request.requestedPermissions[1]);
        // Without the permission the recents list gets no adapter.
        assertNull(main.recentsView.getAdapter());
    }

    @Test
    public void deniedPermissionWarnsAndOffersSettings() throws Exception {
        MainActivity main = Launch.startMain();
        // Answers the code-1 request with a denial, as the system would after a refusal.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(main.getString(R.string.gen_app_work_permission), ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Positive opens this app's details page in settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + main.getPackageName()), settings.getData());
        // Negative closes the home screen, and settle lets the destroy run.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Launch.settle();
        assertTrue(main.isDestroyed());
    }

    @Test
    public void grantedPermissionLoadsRecents() throws Exception {
        picture("a.png");
        MainActivity main = Launch.startMain();
        // Here host comes after the start and before the grant, so the recents load from the
        // grant's callback once settled.
        Launch.host(temp.getRoot());
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Launch.settle();

        assertEquals(1, main.recentsView.getAdapter().getItemCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void partialPhotoAccessLoadsRecents() throws Exception {
        picture("a.png");
        MainActivity main = Launch.startMain();
        Launch.host(temp.getRoot());
        // Only the user-selected permission is granted. That still counts as access, so recents
        // load with neither toast nor dialog.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        Launch.settle();

        assertEquals(1, main.recentsView.getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void recentThumbnailsAreSizedCardsThatOpenTheEditor() throws Exception {
        picture("a.png");
        picture("b.png");
        Launch.host(temp.getRoot());
        MainActivity main = Launch.startMain();
        // Layout and then settle, so the list binds its cards and their thumbnails load.
        layout(main);
        Launch.settle();

        RecyclerView recents = main.recentsView;
        View card = recents.getChildAt(0);
        // The card width is quarter + quarter / 4, using integer division. For example, a list 720
        // wide gives 180 + 45 = 225.
        int quarter = recents.getWidth() / 4;
        assertEquals(quarter / 4 + quarter, card.getLayoutParams().width);
        ImageView thumb = card.findViewById(R.id.v_thumb);
        Bitmap shown = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
        // The thumbnail is square with a side of a third of the display width, although the source
        // picture is 64 by 48.
        int side = main.getResources().getDisplayMetrics().widthPixels / 3;
        assertEquals(side, shown.getWidth());
        assertEquals(side, shown.getHeight());

        // The first card opens the editor with source "recent" and one media item.
        card.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageEditorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("recent", intent.getStringExtra("source"));
        ArrayList<MediaData> media = intent.getParcelableArrayListExtra("media_data");
        assertEquals(1, media.size());
    }

    @Test
    public void projectsListDraftFoldersAndOpenByName() throws Exception {
        // 2048 bytes is shown as "2 kb".
        draft("alpha", 2048);
        Launch.host(temp.getRoot());
        MainActivity main = Launch.startMain();
        layout(main);

        assertEquals(View.VISIBLE, main.findViewById(R.id.projects_title).getVisibility());
        RecyclerView list = main.findViewById(R.id.projects_list);
        View row = list.getChildAt(0);
        assertEquals("alpha", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("2 kb", ((TextView) row.findViewById(R.id.size_view)).getText().toString());

        row.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageEditorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("alpha", intent.getStringExtra("project_name"));
        // Once the activity is finishing, a second click on the same row starts nothing.
        main.finish();
        row.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void projectsSortByTheAdaptersKeyAndHideTheTitleWhenNone() throws Exception {
        Launch.host(temp.getRoot());
        MainActivity main = Launch.startMain();
        // With no drafts the projects title is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.projects_title).getVisibility());

        draft("b", 1024);
        draft("a", 4096);
        draft("c", 3072);
        // The sort key is set before onStart, which reloads the drafts. By name the order is a, b,
        // c.
        main.projectAdapter.sortKey = "name";
        main.onStart();
        Launch.settle();
        assertEquals("a", main.projectAdapter.projects.get(0).folder.getName());
        assertEquals("c", main.projectAdapter.projects.get(2).folder.getName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.projects_title).getVisibility());

        // By size the order is a (4096), c (3072), b (1024), largest first, so index 2 is b.
        main.projectAdapter.sortKey = "size";
        main.onStart();
        Launch.settle();
        assertEquals("a", main.projectAdapter.projects.get(0).folder.getName());
        assertEquals("b", main.projectAdapter.projects.get(2).folder.getName());
    }

    @Test
    public void addButtonPicksAPhotoThatOpensTheEditor() throws Exception {
        Launch.host(temp.getRoot());
        MainActivity main = Launch.startMain();

        // The add button opens the picker for result code 2.
        main.findViewById(R.id.start_add_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(2, pick.requestCode);

        ArrayList<SelectionItem> items = new ArrayList<>();
        // A png selection returned under code 2 opens the editor with source "chooser_n" and one
        // media item.
        items.add(new SelectionItem(Uri.fromFile(picture("p.png")), "image/png"));
        main.onActivityResult(2, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_selection_items", items));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("chooser_n", editor.getStringExtra("source"));
        assertEquals(1, editor.getParcelableArrayListExtra("media_data").size());
    }

    @Test
    public void pickedVideoOrCancelOpensNothing() throws Exception {
        Launch.host(temp.getRoot());
        MainActivity main = Launch.startMain();
        ArrayList<SelectionItem> items = new ArrayList<>();
        items.add(new SelectionItem(Uri.fromFile(temp.newFile("v.mp4")), "video/mp4"));
        Intent data = new Intent().putParcelableArrayListExtra("extra_result_selection_items", items);

        // A video selection, a cancel and a result without selection items all leave nothing
        // started.
        main.onActivityResult(2, Activity.RESULT_OK, data);
        main.onActivityResult(2, Activity.RESULT_CANCELED, data);
        main.onActivityResult(2, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settingsButtonStartsSettingsForResultFive() throws Exception {
        Launch.host(temp.getRoot());
        MainActivity main = Launch.startMain();

        // Settings starts for result code 5 with dark_t set. A RESULT_OK under code 5 then
        // finishes the home screen.
        main.findViewById(R.id.app_settings).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(5, started.requestCode);
        assertTrue(started.intent.getBooleanExtra("dark_t", false));
        main.onActivityResult(5, Activity.RESULT_OK, null);
        Launch.settle();
        assertTrue(main.isDestroyed());
    }
}
