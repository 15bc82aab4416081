/*
 * Adds a text through the text tool, then sends two tap pairs to the editor's canvas view at the
 * text's centre. This checks that a double tap there opens the edit panel for that text. The
 * centre is mapped from the text's own coordinates to the canvas with its transform matrix, so the
 * taps land on it wherever it was placed.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.layer.TextOverlay;
import app.media.AddTextPanel;
import com.text.photoeditor.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Launch;

/** A double tap on a text on the canvas opens its text box for editing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DoubleTapEditTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Sends one touch at (x, y) with the same down and event time and no meta state, then recycles
     * the event once it has been dispatched.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void doubleTapOnATextOpensItsTextBox() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_add_text);
        TextEditingTest.type(editor, "Hello");
        TextOverlay text = (TextOverlay) editor.editor.editor.selected;
        AddTextPanel panel = editor.toolController.touchHandler;
        // Before the double tap, the edit panel is not showing.
        assertTrue(panel.editPanel.panelView.getVisibility() != View.VISIBLE);
        // Clearing the editing overlay makes the final `assertSame` prove that the double tap set
        // it again.
        editor.editor.editor.editingOverlay = null;

        float[] centre = {text.getWidth() / 2f, text.getHeight() / 2f};
        // Maps the centre from the text's local coordinates into the canvas view's coordinates.
        text.transformState.buildMatrix().mapPoints(centre);
        View canvas = editor.editor.view;
        // Two down/up pairs at the same point make up the double tap.
        touch(canvas, MotionEvent.ACTION_DOWN, centre[0], centre[1]);
        touch(canvas, MotionEvent.ACTION_UP, centre[0], centre[1]);
        touch(canvas, MotionEvent.ACTION_DOWN, centre[0], centre[1]);
        touch(canvas, MotionEvent.ACTION_UP, centre[0], centre[1]);
        Launch.settle();

        assertEquals(View.VISIBLE, panel.editPanel.panelView.getVisibility());
        assertSame(text, editor.editor.editor.editingOverlay);
        // The edit box opens holding the text's current string.
        assertEquals("Hello", panel.editPanel.editText.getText().toString());
    }
}
