/*
 * Checks that a text's inverted mask is written to a file inside the project's .rstm folder. It
 * adds a text, selects it, opens the brush and inverts the mask. It then presses done and then
 * back, and only after that reads the file the mask's source points to.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import app.layer.OverlayLayer;
import com.text.photoeditor.R;
import java.io.File;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Launch;

/** The mask brush's done: the edited mask is saved into the project once the brush screen goes (its session holder). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MaskBrushTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void freshFilesFolder() {
        // The files folder is cached statically, so it is cleared to follow this test's new one.
        app.util.AppPaths.cachedFilesDir = null;
    }

    @Test
    public void invertedMaskIsSavedIntoTheProjectWhenDone() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_add_text);
        TextEditingTest.type(editor, "Masked");
        OverlayLayer text = Editors.overlays(editor).get(0);
        // The added text is selected explicitly so the brush button acts on it.
        editor.editor.editor.selectOverlay(text, true, false);

        Editors.click(editor, R.id.ov_brush);
        Editors.click(editor, R.id.button_invert);
        // Inverting gives the layer a mask.
        assertNotNull(text.mask);
        Fragment brush = editor.getSupportFragmentManager().findFragmentByTag("TAG_TEXT_BRUSH_FRAGMENT");
        Editors.click(editor, R.id.btn_brush_done);
        // Done takes the brush screen away.
        assertFalse(brush.isAdded());
        // The brush screen was added on the back stack: its entry goes with the next back.
        editor.onBackPressed();
        Launch.settle();

        File saved = new File(text.mask.source.filePath);
        // The file must sit directly in the project folder's .rstm subfolder and must not be
        // empty.
        assertTrue(saved.getPath().endsWith(editor.projectManager.projectDir.getName() + "/.rstm/" + saved.getName()));
        assertTrue(saved.length() > 0);
    }
}
