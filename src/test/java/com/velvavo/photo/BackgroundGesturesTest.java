package com.velvavo.photo;

import static org.junit.Assert.assertEquals;

import com.media.lib.project.MediaData;
import com.solsavex.addtext.ui.TouchInterceptView;
import com.text.photoeditor.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Launch;

/** Pinch gestures over the picture while the background tool is open: zoom, and rotation that snaps near right angles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackgroundGesturesTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void pinchZoomsAndTurnsInWholeDegreesAsOneUndoStep() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        MediaData media = editor.projectManager.currentMedia();
        Editors.click(editor, R.id.action_background);
        TouchInterceptView.TouchObserver gestures = editor.touchInterceptView.touchObserver;
        // The starting scale is read from the renderer before any gesture, so the zoom can be
        // checked as a multiple of it.
        float scale = editor.videoView.renderer.transformMatrix[0];

        gestures.onGestureStart();
        // A factor of 2 with no turn doubles the scale.
        gestures.onZoomRotate(2f, 0f);
        assertEquals(2 * scale, media.getPositionTransform()[0], 0.001f);
        // The first 8 degrees of a turn stay on the right angle; past that each step turns it.
        gestures.onZoomRotate(1f, 5f);
        assertEquals(0, media.getRotation());
        // 15.4° is rounded down to whole degrees.
        gestures.onZoomRotate(1f, 15.4f);
        assertEquals(15, media.getRotation());
        gestures.onGestureEnd();

        // Closing the tool commits the gesture. A single undo then takes the rotation back to 0,
        // so the gesture is one step.
        editor.onBackPressed();
        Launch.settle();
        Editors.click(editor, R.id.video_undo);
        assertEquals(0, media.getRotation());
    }
}
