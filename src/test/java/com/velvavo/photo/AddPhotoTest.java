/*
 * Feeds picker results straight into the editor's `onActivityResult` with request code 100, and
 * also taps a sticker in the sticker picker. It then counts the overlays through
 * `Editors.overlays`. The shared `picked` helper builds the result intent that the picker would
 * return, and DraftPhotoTest reuses it. Each test opens a fresh editor on files kept in a
 * temporary folder. Each test calls `Launch.settle()` before it asserts, so any work queued by the
 * handler has run.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import app.layer.BitmapItem;
import app.media.AddTextPanel;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.media.StickerPickerFragment;
import app.picker.SelectionItem;
import com.text.photoeditor.R;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Launch;

/** Pictures and stickers laid over the photo as bitmap overlays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddPhotoTest {

    /**
     * Holds the project and the generated pictures, and is deleted after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Wraps each Uri in a SelectionItem typed "image/png" and puts the list under the picker's
     * result key. With no Uris it still builds an intent, carrying an empty list.
     */
    static Intent picked(Uri... uris) {
        ArrayList<SelectionItem> items = new ArrayList<>();
        for (Uri uri : uris) {
            items.add(new SelectionItem(uri, "image/png"));
        }
        return new Intent().putParcelableArrayListExtra("extra_result_selection_items", items);
    }

    @Test
    public void onePickedPhotoBecomesABitmapOverlayAndOpensTheCrop() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Uri photo = Uri.fromFile(Editors.picture(temp, "over.png", 0xff20a0ff));
        // Request code 100 is the one the add-photo button uses when it starts the picker, as
        // EditorToolbarTest checks.
        editor.onActivityResult(100, Activity.RESULT_OK, picked(photo));
        Launch.settle();

        assertEquals(1, Editors.overlays(editor).size());
        assertTrue(Editors.overlays(editor).get(0) instanceof BitmapItem);
        // A single picked photo also opens the crop fragment, found under the tag "CROP_FRAGMENT".
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag("CROP_FRAGMENT"));
    }

    @Test
    public void severalPickedPhotosOpenNoCrop() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Uri a = Uri.fromFile(Editors.picture(temp, "a.png", 0xff20a0ff));
        Uri b = Uri.fromFile(Editors.picture(temp, "b.png", 0xffa020ff));
        editor.onActivityResult(100, Activity.RESULT_OK, picked(a, b));
        Launch.settle();

        assertEquals(2, Editors.overlays(editor).size());
        // With two photos, each becomes an overlay and no crop fragment is opened.
        assertEquals(null, editor.getSupportFragmentManager().findFragmentByTag("CROP_FRAGMENT"));
    }

    @Test
    public void anUnreadablePickAddsNothingAndWarns() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        java.io.File broken = temp.newFile("broken.png");
        // Three bytes cannot decode as an image, so loading this pick fails.
        java.nio.file.Files.write(broken.toPath(), new byte[]{1, 2, 3});
        editor.onActivityResult(100, Activity.RESULT_OK, picked(Uri.fromFile(broken)));
        Launch.settle();

        assertEquals(0, Editors.overlays(editor).size());
        // The failed pick shows a warning dialog instead of adding an overlay.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickingAStickerAddsABitmapOverlayAndClosesThePicker() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_add_sticker);
        // The sticker button makes the picker fragment the active tool.
        StickerPickerFragment picker = (StickerPickerFragment) editor.toolController.activeTool;
        assertTrue(picker.isAdded());
        ViewPager pager = picker.getView().findViewById(R.id.viewpager);
        RecyclerView grid = (RecyclerView) pager.getChildAt(0);
        // The grid is measured and laid out by hand so the RecyclerView binds holders and position
        // 0 has a view to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 600);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sticker_preview).performClick();
        Launch.settle();

        assertEquals(1, Editors.overlays(editor).size());
        BitmapItem sticker = (BitmapItem) Editors.overlays(editor).get(0);
        // The first sticker in the grid is the `dog` drawable, and the overlay keeps its resource
        // id.
        assertEquals(R.drawable.dog, sticker.resourceId);
        assertFalse(picker.isAdded());
        // After a sticker is picked, the picker fragment is removed and the text panel becomes the
        // active tool again.
        assertTrue(editor.toolController.activeTool instanceof AddTextPanel);
    }
}
