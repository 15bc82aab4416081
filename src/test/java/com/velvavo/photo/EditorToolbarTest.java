/*
 * Clicks the bottom toolbar buttons on a fresh editor and checks `toolController.activeTool` and
 * the main bar's visibility. While a tool is open, the main bar is gone and other tool clicks
 * leave the same session in place. Back, or done for the text tool, ends the session and shows the
 * bar again. Flip and add-photo act at once without opening a tool: flip records a FlipCommand,
 * and add-photo starts the picker for a result.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import app.editor.command.FlipCommand;
import app.editor2.BackgroundToolPanel;
import app.editor2.CropTool;
import app.media.AddTextPanel;
import app.media.StickerPickerFragment;
import app.media.ToolSession;
import com.media.lib.project.MediaData;
import com.text.photoeditor.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import start.Launch;

/** The editor's bottom toolbar: each button opens its tool and blocks the others; closing puts the main bar back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorToolbarTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The four buttons that open a tool session.
     */
    static final int[] TOOLS = {R.id.action_crop, R.id.action_add_text, R.id.action_add_sticker, R.id.action_background};

    @Test
    public void eachToolOpensItsPanelBlocksTheOthersAndBackRestoresTheMainBar() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        View bar = editor.toolController.toolsPanel;

        Editors.click(editor, R.id.action_crop);
        assertTrue(editor.toolController.activeTool instanceof CropTool);
        assertEquals(View.GONE, bar.getVisibility());
        ToolSession crop = editor.toolController.activeTool;
        // Every tool button, including crop itself, is ignored while the crop session is open.
        for (int other : TOOLS) {
            Editors.click(editor, other);
            assertSame(crop, editor.toolController.activeTool);
        }
        editor.onBackPressed();
        Launch.settle();
        assertNull(editor.toolController.activeTool);
        assertEquals(View.VISIBLE, bar.getVisibility());

        Editors.click(editor, R.id.action_background);
        assertTrue(editor.toolController.activeTool instanceof BackgroundToolPanel);
        assertEquals(View.GONE, bar.getVisibility());
        editor.onBackPressed();
        Launch.settle();
        assertNull(editor.toolController.activeTool);
        assertEquals(View.VISIBLE, bar.getVisibility());

        Editors.click(editor, R.id.action_add_text);
        assertTrue(editor.toolController.activeTool instanceof AddTextPanel);
        Editors.click(editor, R.id.action_crop);
        // The text tool blocks crop in the same way.
        assertTrue(editor.toolController.activeTool instanceof AddTextPanel);
        // The text tool closes with its done button instead of back.
        Editors.click(editor, R.id.add_txt_done);
        assertNull(editor.toolController.activeTool);
        assertEquals(View.VISIBLE, bar.getVisibility());

        Editors.click(editor, R.id.action_add_sticker);
        assertTrue(editor.toolController.activeTool instanceof StickerPickerFragment);
        // The sticker tool is a fragment that is added when it opens.
        assertTrue(((StickerPickerFragment) editor.toolController.activeTool).isAdded());
    }

    @Test
    public void flipTogglesTheMirrorAndProjectUndoTakesItBack() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        MediaData media = editor.projectManager.currentMedia();
        // No crop counts as not mirrored.
        boolean before = media.getCrop() != null && media.getCrop().flipH;

        Editors.click(editor, R.id.action_flip);
        // After a flip the media has a crop that holds the mirror flag.
        assertEquals(!before, media.getCrop().flipH);
        assertTrue(editor.projectManager.history.undoStack.peekFirst() instanceof FlipCommand);
        // The undo button is enabled only while the undo stack has commands.
        assertTrue(editor.findViewById(R.id.video_undo).isEnabled());

        Editors.click(editor, R.id.video_undo);
        assertEquals(before, media.getCrop().flipH);
        assertTrue(editor.projectManager.history.undoStack.isEmpty());
        // Once the single flip is undone, the stack is empty and the undo button is disabled
        // again.
        assertFalse(editor.findViewById(R.id.video_undo).isEnabled());
    }

    @Test
    public void addPhotoOpensThePicker() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_add_photo);

        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The picker is started with request code 100, the same code AddPhotoTest passes back to
        // `onActivityResult`.
        assertEquals(100, started.requestCode);
        // The picker intent names an explicit component.
        assertTrue(started.intent.getComponent() != null);
    }
}
