/*
 * Opens the crop tool on a fresh editor and checks two things. It checks where the crop frame sits
 * over the GL view's picture, and what a 4:5 crop writes into the media's CropParams and the text
 * canvas size. It also checks that the tool's remove button clears the crop and that project undo
 * brings back the very same CropParams object.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.RectF;
import app.editor2.CropTool;
import com.media.lib.glsurface.VideoBaseGlSurfaceView;
import com.media.lib.project.CropParams;
import com.media.lib.transcoder.CropAreaView;
import com.media.lib.project.MediaData;
import com.text.photoeditor.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The crop tool: its frame over the picture, a ratio crop, and its remove button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CropResetTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void cropFrameIsCentredOnThePictureOfTheResizedView() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_crop);
        // the tool strip hid and the GL view grew: the surface has the view's new size
        VideoBaseGlSurfaceView view = editor.videoView;
        // The renderer's surface height must match the view's current height, or the picture rect
        // would be computed for the old size.
        assertEquals(view.getHeight(), view.renderer.surfaceHeight);
        CropAreaView area = ((CropTool) editor.toolController.activeTool).cropArea;
        RectF picture = view.getVideoPixelRect();
        int[] viewAt = new int[2];
        int[] areaAt = new int[2];
        view.getLocationInWindow(viewAt);
        area.getLocationInWindow(areaAt);
        // The crop frame's vertical centre, in window coordinates, must match the picture's centre
        // within 1 px.
        assertEquals(viewAt[1] + picture.centerY(), areaAt[1] + area.getHeight() / 2f, 1f);

        Editors.click(editor, R.id._4x5);
        Editors.click(editor, R.id.crop);
        // the picture's centred 4:5 part, fitted to the 720x1120 view
        CropParams crop = editor.projectManager.currentMedia().getCrop();
        // The crop keeps 0.6 of the picture's width, and the 0.2 offset equals (1 - 0.6) / 2, so
        // the part stays centred.
        assertEquals(0.6f, crop.pictureScaleX, 0.01f);
        assertEquals(0.2f, crop.textureTrX, 0.01f);
        assertEquals(720f, editor.textPreview.editorState.canvasState.width, 0f);
        // The text canvas follows the crop: 720 wide gives 720 × 5 / 4 = 900 tall.
        assertEquals(900f, editor.textPreview.editorState.canvasState.height, 0f);
    }

    @Test
    public void removeCropClearsItAndUndoRestoresIt() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        MediaData media = editor.projectManager.currentMedia();
        Editors.click(editor, R.id.action_crop);
        Editors.click(editor, R.id.crop);
        // A crop is applied first so the remove button has something to clear.
        CropParams applied = media.getCrop();
        assertNotNull(applied);

        Editors.click(editor, R.id.action_crop);
        // In the crop tool, `btn_up` removes the crop and closes the tool.
        Editors.click(editor, R.id.btn_up);
        assertNull(editor.toolController.activeTool);
        assertNull(media.getCrop());

        Editors.click(editor, R.id.video_undo);
        // Undo restores the same CropParams instance, not an equal copy.
        assertSame(applied, media.getCrop());
    }
}
