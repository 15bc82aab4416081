/*
 * Each test starts from openWithSticker and then drives the sticker tools through clicks, raw
 * touch events and main-looper time. Positions are compared in view pixels: centreX maps the
 * sticker's centre through its transform matrix, and canvas points go through canvasState.matrix.
 * Repeating move buttons commit their undo step on a delay, so idle() has to advance the looper
 * before the undo count changes. The fields filled by openWithSticker are shared by every helper
 * and must be set first.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.solsavex.addtext.ui.EditorSeekBar;
import app.layer.BitmapItem;
import app.list.ClickAction;
import app.media.EditorSession;
import com.solsavex.addtext.ui.editor.ToolsPanel;
import com.text.photoeditor.R;
import editor.overlay.TransformTool;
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

/** The sticker tools of a picked photo: the tool strip, the position buttons, the perspective tool and the cross handle. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerToolsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ImageEditorActivity editor;
    private EditorSession session;
    private ToolsPanel tools;
    private BitmapItem sticker;

    /** Two photos picked over the picture: the last one is selected with its sticker tools. */
    private void openWithSticker() throws Exception {
        editor = Editors.open(temp);
        Uri a = Uri.fromFile(Editors.picture(temp, "a.png", 0xff20a0ff));
        Uri b = Uri.fromFile(Editors.picture(temp, "b.png", 0xffa020ff));
        editor.onActivityResult(100, Activity.RESULT_OK, AddPhotoTest.picked(a, b));
        Launch.settle();
        session = editor.editor;
        tools = ((app.editor5.OverlayController) session.controller).textController;
        sticker = (BitmapItem) session.editor.selected;
    }

    /**
     * Maps the sticker's local centre through the matrix built by its transform state, and returns
     * the x in view pixels.
     */
    private float centreX() {
        float[] c = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.transformState.buildMatrix().mapPoints(c);
        return c[0];
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Down time and event time are both 0. The event is recycled after dispatch because obtain
     * takes it from a pool.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void positionAndOpacityToolsMoveAndFadeTheStickerWithUndoSteps() throws Exception {
        openWithSticker();
        tools.toolsAdapter.listener.onItemClick(2, ClickAction.ITEM);
        assertEquals(ToolType.POSITION, tools.currentTool);
        assertEquals(ToolType.POSITION, sticker.style.blendModeEnum);
        View position = (View) tools.toolViews.get(ToolType.POSITION);
        assertEquals(View.VISIBLE, position.getVisibility());

        // Moves the sticker 37 px off the centre, so the align button has an offset to remove.
        sticker.transformState.translateX(37);
        position.findViewById(R.id.btn_align_horizontally).performClick();
        // The canvas centre x mapped into view pixels, which the sticker's centre must match after
        // aligning.
        float[] canvasCentre = {session.editor.canvasState.width / 2f, 0};
        session.editor.canvasState.matrix.mapPoints(canvasCentre);
        assertEquals(canvasCentre[0], centreX(), 0.01f);

        // held for 250 ms: moves at 0, 100 and 200 ms, each one pixel longer (2, 3, 4 px at xhdpi)
        int undo = session.history.undoStack.size();
        float before = centreX();
        View right = position.findViewById(R.id.move_right);
        touch(right, MotionEvent.ACTION_DOWN, 1, 1);
        idle(250);
        touch(right, MotionEvent.ACTION_UP, 1, 1);
        idle(300);
        // The three moves sum to 9 px. The count is unchanged because 300 ms is still within the
        // second the step stays open.
        assertEquals(before + 9, centreX(), 0.01f);
        assertEquals(undo, session.history.undoStack.size());
        // a quick second tap joins the same undo step, which is kept a second after the last release
        touch(right, MotionEvent.ACTION_DOWN, 1, 1);
        touch(right, MotionEvent.ACTION_UP, 1, 1);
        idle(1100);
        // The tap adds 2 px, giving 11. After 1100 ms, the held press and the tap are committed as
        // one entry.
        assertEquals(before + 11, centreX(), 0.01f);
        assertEquals(undo + 1, session.history.undoStack.size());

        // the opacity tool: a 0..255 slider shown as a percentage, one undo step a drag
        tools.toolsAdapter.listener.onItemClick(1, ClickAction.ITEM);
        View styling = (View) tools.toolViews.get(ToolType.STYLING);
        EditorSeekBar opacity = styling.findViewById(R.id.seekBar_opacity);
        assertEquals(255, opacity.max);
        // Calls the slider delegate directly with a change of -127 to the value 128, then ends
        // tracking, which commits the step. 128 of 255 is 50.2 %, which is shown as "50 %".
        opacity.delegate.onValueChanged(-127, 128);
        opacity.delegate.onTrackingStopped();
        assertEquals(128, sticker.style.opacity);
        assertEquals("50 %", ((TextView) styling.findViewById(R.id.textView_opacity)).getText().toString());
        assertEquals(undo + 2, session.history.undoStack.size());
    }

    @Test
    public void cancelledMovePressStopsAndDeselectingStillKeepsTheUndoStep() throws Exception {
        openWithSticker();
        tools.toolsAdapter.listener.onItemClick(2, ClickAction.ITEM);
        View right = ((View) tools.toolViews.get(ToolType.POSITION)).findViewById(R.id.move_right);
        int undo = session.history.undoStack.size();
        float before = centreX();
        // a press the system cancels ends like a release: moves at 0 and 100 ms (2 and 3 px)
        touch(right, MotionEvent.ACTION_DOWN, 1, 1);
        // 150 ms covers only the moves at 0 and 100 ms.
        idle(150);
        touch(right, MotionEvent.ACTION_CANCEL, 1, 1);
        idle(1100);
        // 2 + 3 = 5 px, and the 1100 ms wait commits the step.
        assertEquals(before + 5, centreX(), 0.01f);
        assertEquals(undo + 1, session.history.undoStack.size());

        // the layer deselected within the second after the release: its step is still kept
        touch(right, MotionEvent.ACTION_DOWN, 1, 1);
        touch(right, MotionEvent.ACTION_UP, 1, 1);
        idle(100);
        // The layer is deselected 100 ms after the release, well inside the one-second window.
        session.editor.selectOverlay(null, true, false);
        idle(1000);
        assertEquals(undo + 2, session.history.undoStack.size());
    }

    @Test
    public void perspectiveHandleDragWarpsTheStickerAsOneUndoStep() throws Exception {
        openWithSticker();
        // Showing the perspective tool puts the sticker into TransformTool state, with handles in
        // canvas coordinates.
        tools.showTool(ToolType.PERSPECTIVE);
        assertTrue(sticker.state instanceof TransformTool);
        TransformTool tool = (TransformTool) sticker.state;
        assertFalse(sticker.freeTransformed);

        // the top-left handle, in view pixels
        float[] corner = {tool.handle0[0], tool.handle0[1]};
        float[] handle = corner.clone();
        // Mapped into view pixels so that the touch lands on the handle.
        session.editor.canvasState.matrix.mapPoints(handle);
        int undo = session.history.undoStack.size();
        // Drags the handle by (40, 30) in view pixels. The sticker's local (0, 0) corner must
        // follow it to within half a pixel.
        touch(session.view, MotionEvent.ACTION_DOWN, handle[0], handle[1]);
        touch(session.view, MotionEvent.ACTION_MOVE, handle[0] + 40, handle[1] + 30);
        touch(session.view, MotionEvent.ACTION_UP, handle[0] + 40, handle[1] + 30);

        assertTrue(sticker.freeTransformed);
        float[] moved = {handle[0] + 40, handle[1] + 30};
        float[] near = {0, 0};
        sticker.transformState.buildMatrix().mapPoints(near);
        assertEquals(moved[0], near[0], 0.5f);
        assertEquals(moved[1], near[1], 0.5f);
        // the bottom-right corner stays where it was
        float[] far = {sticker.getWidth(), sticker.getHeight()};
        sticker.transformState.buildMatrix().mapPoints(far);
        float[] last = {tool.corner3[0], tool.corner3[1]};
        session.editor.canvasState.matrix.mapPoints(last);
        assertEquals(last[0], far[0], 0.5f);
        assertEquals(last[1], far[1], 0.5f);
        // The whole drag is a single undo entry.
        assertEquals(undo + 1, session.history.undoStack.size());

        // the reset button takes the warp away again
        ((View) tools.toolViews.get(ToolType.PERSPECTIVE)).findViewById(R.id.free_transform_reset).performClick();
        assertFalse(sticker.freeTransformed);
    }

    @Test
    public void crossHandleDeletesTheStickerUndoPutsItBackAtItsIndexRedoDeletesItAgain() throws Exception {
        openWithSticker();
        // Overlay 0 is the first photo added, while the selected sticker is the second.
        BitmapItem first = (BitmapItem) session.editor.overlays.get(0);
        // the selected (second) sticker dragged aside, then the first one tapped and its cross tapped
        float x = centreX();
        // Drags the selected sticker 300 px right at y 528 so the tap at (200, 500) can hit the
        // first one. The test relies on both stickers lying at these view positions on this
        // screen.
        touch(session.view, MotionEvent.ACTION_DOWN, x, 528);
        touch(session.view, MotionEvent.ACTION_MOVE, x + 300, 528);
        touch(session.view, MotionEvent.ACTION_UP, x + 300, 528);
        Launch.settle();
        touch(session.view, MotionEvent.ACTION_DOWN, 200, 500);
        touch(session.view, MotionEvent.ACTION_UP, 200, 500);
        Launch.settle();
        assertEquals(first, session.editor.selected);
        // Refreshes the corners. The first corner, corners[0] and corners[1], is where the cross
        // is tapped.
        first.defaultState.updateCorners();
        touch(session.view, MotionEvent.ACTION_DOWN, first.defaultState.corners[0], first.defaultState.corners[1]);
        touch(session.view, MotionEvent.ACTION_UP, first.defaultState.corners[0], first.defaultState.corners[1]);
        Launch.settle();
        assertFalse(session.editor.overlays.contains(first));

        // the panel closed with the selection: reopened, its Undo and Redo
        Editors.click(editor, R.id.action_add_text);
        Editors.click(editor, R.id.action_undo);
        // Undo puts the sticker back at index 0 rather than at the end, and the overlay count is
        // back to 2.
        assertEquals(0, session.editor.overlays.indexOf(first));
        assertEquals(2, session.editor.overlays.size());
        Editors.click(editor, R.id.action_redo);
        assertFalse(session.editor.overlays.contains(first));
    }
}
