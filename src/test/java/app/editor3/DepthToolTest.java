/*
 * Drives the depth slider on the layer-style page through its delegate callbacks, the way a drag
 * would. It then checks the text style, the slider label, the canvas view's layer type and the
 * undo stack.
 */
package app.editor3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.App;
import app.editor.panel.TextTool;
import com.solsavex.addtext.ui.EditorSeekBar;
import com.solsavex.addtext.ui.editor.OverlayController;
import com.text.photoeditor.R;

/** The 3D tool: a depth turns the text's extrusion on, and the canvas onto a hardware layer while any text has it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DepthToolTest {

    @Test
    public void depthSliderExtrudesTheTextAndSwitchesTheCanvasLayer() {
        EditorFixture editor = new EditorFixture();
        OverlayController controller = editor.session.editor;
        // The text is added to the controller with the session as host before the tool page is
        // built.
        controller.host = editor.session;
        controller.addOverlay(editor.text, false, 0);
        editor.panel.initToolView(TextTool.LAYER_STYLE);
        // The depth slider is the bottom_right seek bar of the layer-style page.
        EditorSeekBar depth = ((View) editor.panel.toolViews.get(TextTool.LAYER_STYLE)).findViewById(R.id.bottom_right);

        // A change to 30 followed by the end of tracking sets depth 30 and shows "30". It leaves
        // one undo entry for the whole gesture.
        depth.delegate.onValueChanged(30, 30);
        depth.delegate.onTrackingStopped();
        assertTrue(editor.text.style.tdEnabled);
        assertEquals(30, editor.text.style.tdDepth);
        assertEquals("30", depth.text);
        assertEquals(View.LAYER_TYPE_HARDWARE, editor.session.view.getLayerType());
        assertEquals(1, editor.history.undoStack.size());

        // A change whose second argument is 0 turns extrusion off. With no extruded text left, the
        // canvas returns to a software layer.
        depth.delegate.onValueChanged(-30, 0);
        assertFalse(editor.text.style.tdEnabled);
        assertEquals(View.LAYER_TYPE_SOFTWARE, editor.session.view.getLayerType());
    }
}
