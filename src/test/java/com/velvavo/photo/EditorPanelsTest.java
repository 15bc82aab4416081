/*
 * Drives the crop and background panels with button clicks on a fresh editor. It checks the
 * media's crop and the CropCommand left on the undo stack, the project ratio set by the background
 * ratio buttons, and the background set by a colour tap.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.editor.command.CropCommand;
import com.media.lib.glsurface.BackgroundT;
import com.media.lib.project.MediaData;
import com.text.photoeditor.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Launch;

/** The crop and background tools, applied through their panels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorPanelsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void applyingTheCropSetsTheMediasCropAndIsUndoable() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        MediaData media = editor.projectManager.currentMedia();
        // A fresh picture may have no crop yet, so `before` can be null.
        Object before = media.getCrop();
        Editors.click(editor, R.id.action_crop);
        Editors.click(editor, R.id.crop);

        assertNull(editor.toolController.activeTool);
        assertNotNull(media.getCrop());
        assertTrue(media.getCrop() != before);
        // The CropCommand holds the crop from before the change, which undo puts back.
        CropCommand undo = (CropCommand) editor.projectManager.history.undoStack.peekFirst();
        assertEquals(before, undo.crop);

        Editors.click(editor, R.id.video_undo);
        assertEquals(before, media.getCrop());
    }

    @Test
    public void backgroundRatioButtonSetsTheProjectRatio() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_background);
        // Ratios are width over height, so 1x1 gives 1 and 16x9 gives about 1.778.
        Editors.click(editor, R.id._1x1);

        assertEquals(1f, editor.projectManager.project.getRatio(), 0.001f);
        Editors.click(editor, R.id._16x9);
        assertEquals(16f / 9f, editor.projectManager.project.getRatio(), 0.001f);
    }

    @Test
    public void backgroundColourTapGivesTheMediaThatColour() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        MediaData media = editor.projectManager.currentMedia();
        Editors.click(editor, R.id.action_background);
        RecyclerView colours = editor.findViewById(R.id.colors_list);
        // A list 2000 px wide binds enough holders that position 2 exists to click.
        colours.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        colours.layout(0, 0, 2000, 200);
        colours.findViewHolderForAdapterPosition(2).itemView.performClick();
        Launch.settle();

        // Position 0 is the picker button, so position 2 is the second colour.
        int colour = editor.getResources().getIntArray(R.array.backgrounds)[1];
        assertEquals(BackgroundT.COLOR, media.rootBackground().getType());
        // The background info is the string `BackgroundT.color` builds for that colour.
        assertEquals(BackgroundT.color(colour), media.rootBackground().getInfo());
    }
}
