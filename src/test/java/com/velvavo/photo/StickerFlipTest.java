/*
 * Adds two photos and takes the selected one. It opens the tool at strip index 2, whose view holds
 * the flip button, and presses that button. The main looper is then advanced 400 ms, past the 300
 * ms animation, before the test checks that scaleX is negated and that exactly one undo entry was
 * added. One undo click must restore the original scale.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import app.layer.BitmapItem;
import app.list.ClickAction;
import app.media.EditorSession;
import com.solsavex.addtext.ui.editor.ToolsPanel;
import com.text.photoeditor.R;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import panel.ToolType;
import start.Launch;

/** The position tool's mirror button: the selected photo's horizontal scale turns to its negative in 300 ms, as one undo step. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerFlipTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void mirrorAnimatesToTheNegativeScaleAndUndoesInOneStep() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Uri a = Uri.fromFile(Editors.picture(temp, "a.png", 0xff20a0ff));
        Uri b = Uri.fromFile(Editors.picture(temp, "b.png", 0xffa020ff));
        editor.onActivityResult(100, Activity.RESULT_OK, AddPhotoTest.picked(a, b));
        Launch.settle();
        EditorSession session = editor.editor;
        ToolsPanel tools = ((app.editor5.OverlayController) session.controller).textController;
        BitmapItem sticker = (BitmapItem) session.editor.selected;
        // Index 2 in the tool strip opens the POSITION tool.
        tools.toolsAdapter.listener.onItemClick(2, ClickAction.ITEM);
        View position = (View) tools.toolViews.get(ToolType.POSITION);
        float scale = sticker.transformState.scaleX;
        // The undo depth before the flip. The animated flip must add exactly one entry, not one
        // per frame.
        int undo = session.history.undoStack.size();

        position.findViewById(R.id.btn_flip_horizontally).performClick();
        // 400 ms covers the 300 ms animation with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(-scale, sticker.transformState.scaleX, 0.001f);
        assertEquals(undo + 1, session.history.undoStack.size());

        Editors.click(editor, R.id.action_undo);
        assertEquals(scale, sticker.transformState.scaleX, 0.001f);
    }
}
