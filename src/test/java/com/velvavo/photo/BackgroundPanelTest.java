/*
 * Works the background tool through its gradient list, ratio buttons, zoom seek bar and fit
 * checkbox, and checks the media's background and position transform. It also checks how closing
 * the tool records undo. Edits made while the tool is open are grouped into one CompositeCommand.
 * Opening and closing the tool with no edits adds nothing to the undo stack.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;
import app.editor.command.CompositeCommand;
import com.google.android.material.tabs.TabLayout;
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

/** The background tool: gradient, zoom and fit, kept as one undo step when the tool closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackgroundPanelTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Clicks the item at the given adapter position and settles; the holder must already be bound,
     * or the lookup returns null.
     */
    static void tap(RecyclerView list, int position) throws Exception {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Launch.settle();
    }

    @Test
    public void gradientTappedAgainTurnsAndTheToolsEditsAreOneUndoStep() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        MediaData media = editor.projectManager.currentMedia();
        Editors.click(editor, R.id.action_background);
        ((TabLayout) editor.findViewById(R.id.background_tab)).getTabAt(1).select();
        Launch.settle();

        RecyclerView gradients = editor.findViewById(R.id.gradients_list);
        tap(gradients, 0);
        // The first tap sets a gradient background whose info string ends in the angle 180.
        assertEquals(BackgroundT.GRAD_BITMAP, media.rootBackground().getType());
        assertTrue(media.rootBackground().getInfo().endsWith(":180"));
        tap(gradients, 0);
        // Tapping the same gradient again turns it from 180 to 135.
        assertTrue(media.rootBackground().getInfo().endsWith(":135"));

        editor.onBackPressed();
        Launch.settle();
        assertNull(editor.toolController.activeTool);
        // Both gradient taps sit under a single CompositeCommand on top of the undo stack.
        assertTrue(editor.projectManager.history.undoStack.peekFirst() instanceof CompositeCommand);
        Editors.click(editor, R.id.video_undo);
        // One undo takes back the whole session, leaving no root background at all.
        assertNull(editor.projectManager.currentMedia().rootBackground());
    }

    @Test
    public void zoomAndFitMoveTheBackgroundAndAToolWithoutEditsLeavesNoUndo() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_background);
        editor.onBackPressed();
        Launch.settle();
        // Opening and closing the tool without changes leaves the undo stack empty.
        assertTrue(editor.projectManager.history.undoStack.isEmpty());

        Editors.click(editor, R.id.action_background);
        // A 1:1 frame is chosen first, so the fit check below has a known ratio.
        Editors.click(editor, R.id._1x1);
        MediaData media = editor.projectManager.currentMedia();
        SeekBar zoom = editor.findViewById(R.id.zoom_seekbar);
        zoom.setProgress(100);
        float[] zoomed = media.getPositionTransform().clone();
        zoom.setProgress(0);
        assertNotEquals(zoomed[0], media.getPositionTransform()[0], 0.001f);
        // Seek bar progress 100 gives a scale six times that of progress 0.
        assertEquals(6f, Math.abs(zoomed[0] / media.getPositionTransform()[0]), 0.01f);

        CheckBox fit = editor.findViewById(R.id.center_crop);
        float[] before = media.getPositionTransform().clone();
        // Toggling the fit checkbox changes the position transform whichever state it started in.
        fit.setChecked(!fit.isChecked());
        assertTrue(!java.util.Arrays.equals(before, media.getPositionTransform()));
        // the 4:3 picture fills the 1:1 frame
        assertEquals(4f / 3f, media.getPositionTransform()[0], 1e-4f);
    }
}
