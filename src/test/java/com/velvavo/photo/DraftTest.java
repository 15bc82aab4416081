/*
 * Types a text, taps done, and checks the draft files in the project folder. It then starts a new
 * editor with the project's name and checks that the text overlay and the media Uri come back. The
 * file names checked are the ones the save writes, and the temporary file must be gone once the
 * save ends.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.layer.TextOverlay;
import com.text.photoeditor.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Launch;

/** The project's draft: written when the text tool closes, and read back when the project is reopened. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DraftTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Reads the whole file as UTF-8 text.
     */
    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void closingTheTextToolSavesTheDraftAndReopeningRestoresIt() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_add_text);
        TextEditingTest.type(editor, "Saved text");
        Editors.click(editor, R.id.add_txt_done);

        File project = editor.projectManager.projectDir;
        assertTrue(new File(project, "vid_draft.txt").isFile());
        assertTrue(read(new File(project, "txt_draft.txt")).contains("Saved text"));
        assertTrue(read(new File(project, "txt_draft_properties.txt")).contains("bg_width"));
        // No `txt_draft_temp.txt` may be left over after the save.
        assertFalse(new File(project, "txt_draft_temp.txt").exists());

        Intent reopen = new Intent(editor, ImageEditorActivity.class).putExtra("project_name", project.getName());
        ImageEditorActivity again = Launch.startEditor(reopen);
        // A project that loads keeps the editor open; a failed load would be finishing.
        assertFalse(again.isFinishing());
        assertEquals(1, Editors.overlays(again).size());
        assertEquals("Saved text", ((TextOverlay) Editors.overlays(again).get(0)).text);
        // The reopened project points at the same picture Uri.
        assertEquals(editor.projectManager.currentMedia().getUri(), again.projectManager.currentMedia().getUri());
    }
}
