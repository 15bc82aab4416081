/*
 * Checks that a photo returned under request code 8 becomes the texture of the selected text and
 * that the texture page's remove button clears it again. The text is added with
 * TextEditingTest.type, and the undo stack size is compared with a baseline taken after the text
 * was added. Picking the texture and removing it each add one step. The texture page is reached
 * through the text tools panel's selectTool and its toolViews map.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import app.editor.panel.TextTool;
import app.editor3.TextToolsPanel;
import app.layer.TextOverlay;
import com.text.photoeditor.R;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Launch;

/** A photo as the texture inside the letters: picked (request 8), then removed on the texture page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextTextureTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void pickedPhotoFillsTheSelectedTextAndRemoveTakesItOut() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_add_text);
        TextEditingTest.type(editor, "Hello");
        TextOverlay text = (TextOverlay) Editors.overlays(editor).get(0);
        // This baseline leaves out whatever steps adding the text recorded, so the later counts
        // test only the texture steps.
        int steps = editor.editor.history.undoStack.size();

        Uri photo = Uri.fromFile(Editors.picture(temp, "texture.png", 0xff20a0ff));
        editor.onActivityResult(8, Activity.RESULT_OK, AddPhotoTest.picked(photo));
        Launch.settle();

        // After the pick, the overlay holds a decoded bitmap and its style points at a file that
        // exists.
        assertNotNull(text.textureBitmap);
        assertTrue(new File(text.style.textureFilePath).isFile());
        assertEquals(steps + 1, editor.editor.history.undoStack.size());

        TextToolsPanel tools = ((app.editor5.OverlayController) editor.editor.controller).toolsController;
        // selectTool builds or shows the texture page, which toolViews then returns for this tool
        // key.
        tools.selectTool(TextTool.TEXTURE);
        View page = (View) tools.toolViews.get(TextTool.TEXTURE);
        page.findViewById(R.id.texture_remove).performClick();

        assertFalse(text.style.hasTexture);
        assertNull(text.style.textureFilePath);
        // Removing the texture is a second step of its own, not an undo of the first.
        assertEquals(steps + 2, editor.editor.history.undoStack.size());
    }
}
