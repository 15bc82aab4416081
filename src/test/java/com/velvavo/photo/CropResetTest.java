package com.velvavo.photo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.media.lib.project.CropParams;
import com.media.lib.project.MediaData;
import com.text.photoeditor.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The crop tool's remove button: the media loses its crop, and project undo gives it back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CropResetTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void removeCropClearsItAndUndoRestoresIt() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        MediaData media = editor.projectManager.currentMedia();
        Editors.click(editor, R.id.action_crop);
        Editors.click(editor, R.id.crop);
        CropParams applied = media.getCrop();
        assertNotNull(applied);

        Editors.click(editor, R.id.action_crop);
        Editors.click(editor, R.id.btn_up);
        assertNull(editor.toolController.activeTool);
        assertNull(media.getCrop());

        Editors.click(editor, R.id.video_undo);
        assertSame(applied, media.getCrop());
    }
}
