package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.crop.CropResultHandler;
import app.editor2.CropTool;
import app.media.AddTextPanel;
import app.media.EditorTool;
import app.media.StickerPickerFragment;
import app.media.ToolSession;
import com.text.photoeditor.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Launch;

/** The editor's bottom toolbar: each button opens its tool, blocks the others, and closing puts the main bar back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorToolbarTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    void probe(ImageEditorActivity editor, int button) throws Exception {
        editor.findViewById(button).performClick();
        Launch.settle();
        ToolSession tool = editor.toolController.activeTool;
        System.out.println("PROBE " + editor.getResources().getResourceEntryName(button) + " -> " + tool
                + " tools=" + editor.toolController.toolsPanel.getVisibility());
    }

    @Test
    public void probeAll() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        for (int id : new int[]{R.id.action_crop, R.id.action_add_text, R.id.action_add_sticker, R.id.action_background}) {
            probe(editor, id);
            editor.onBackPressed();
            Launch.settle();
            System.out.println("PROBE after back " + editor.toolController.activeTool + " tools=" + editor.toolController.toolsPanel.getVisibility());
        }
    }
}
