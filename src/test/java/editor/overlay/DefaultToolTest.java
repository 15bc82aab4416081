package editor.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.solsavex.addtext.ui.editor.OverlayController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.App;
import app.galtatec.FileBackedBitmap;
import app.history.HistoryManager;
import app.layer.BitmapItem;
import app.media.EditorSession;
import transform.DrawContext;

/** Default selection tool: dragging moves the layer; a move under 4 dp leaves no undo entry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DefaultToolTest {

    private BitmapItem item;
    private HistoryManager history;
    private OverlayController controller;

    /**
     * Canvas 1000x500 with a 500x500 viewport. The session's history is the HistoryManager whose
     * undo stack the tests count.
     */
    private void setUpEditor() {
        controller = new OverlayController();
        EditorSession session = new EditorSession();
        history = new HistoryManager();
        session.history = history;
        controller.host = session;
        controller.canvasState.setSize(1000, 500);
        controller.canvasState.setViewport(500, 500);
        item = new BitmapItem("BITMAP", new DrawContext(controller.canvasState));
        item.bitmap = new FileBackedBitmap();
        // The 200x100 bitmap gives the layer its size; reset starts every test from the same
        // untransformed layer.
        item.bitmap.bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ALPHA_8);
        item.transformState.reset();
        controller.addOverlay(item, false, 0);
    }

    private void drag(float toX) {
        // Long ago, so the next touch is not taken for the second tap of a double tap.
        item.defaultState.lastTapTime = Long.MIN_VALUE / 2;
        // Every drag presses at (250, 250), so the distance moved is toX - 250.
        item.defaultState.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 250, 0));
        item.defaultState.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, 250, 0));
        item.defaultState.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 250, 0));
    }

    @Test
    public void shortDragDropsItsUndoEntryLongDragKeepsIt() {
        setUpEditor();
        // A 1 px move is under the 4 dp threshold, so its undo entry is dropped.
        drag(251);
        assertEquals(0, history.undoStack.size());

        // A 100 px move to the right keeps one entry, and the layer now covers x = 340 but no
        // longer x = 240.
        drag(350);
        assertEquals(1, history.undoStack.size());
        assertTrue(item.containsPoint(340, 250));
        assertFalse(item.containsPoint(240, 250));
    }

    private void touch(int action, float x, float y) {
        item.defaultState.lastTapTime = Long.MIN_VALUE / 2;
        item.defaultState.onTouch(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void handlesScaleTurnWithRightAngleSnapAndClose() {
        setUpEditor();
        DefaultTool tool = item.defaultState;
        // Refreshes corners and center from the current transform; the handle positions read below
        // depend on it.
        tool.updateCorners();
        float cx = tool.center[0];
        float cy = tool.center[1];
        float scale = item.transformState.scale;

        // the scale handle dragged twice as far from the centre
        float sx = tool.corners[4];
        float sy = tool.corners[5];
        touch(MotionEvent.ACTION_DOWN, sx, sy);
        // The target lies on the same ray from the centre, so only the scale changes and the
        // rotation stays 0.
        touch(MotionEvent.ACTION_MOVE, cx + 2 * (sx - cx), cy + 2 * (sy - cy));
        touch(MotionEvent.ACTION_UP, cx + 2 * (sx - cx), cy + 2 * (sy - cy));
        assertEquals(2 * scale, item.transformState.scale, 1e-3f);
        assertEquals(0f, item.transformState.rotation, 1e-3f);
        assertEquals(1, history.undoStack.size());

        // the rotate handle turned 90 degrees in 3 degree steps: the first 8 are a dead zone, and
        // the layer snaps onto the right angle once within 8 of it
        tool.updateCorners();
        // The rotate handle's offset from the centre, turned by 3 * step degrees at each move.
        float rx = tool.corners[2] - cx;
        float ry = tool.corners[3] - cy;
        touch(MotionEvent.ACTION_DOWN, cx + rx, cy + ry);
        // 30 steps of 3 degrees reach exactly 90.
        for (int step = 1; step <= 30; step++) {
            double a = Math.toRadians(3 * step);
            touch(MotionEvent.ACTION_MOVE, cx + (float) (rx * Math.cos(a) - ry * Math.sin(a)),
                    cy + (float) (rx * Math.sin(a) + ry * Math.cos(a)));
        }
        touch(MotionEvent.ACTION_UP, cx, cy);
        assertEquals(90f, item.transformState.rotation, 1e-2f);

        // a tap on the close handle deletes the layer, as one more undo step
        tool.updateCorners();
        touch(MotionEvent.ACTION_DOWN, tool.corners[0], tool.corners[1]);
        touch(MotionEvent.ACTION_UP, tool.corners[0], tool.corners[1]);
        assertFalse(controller.overlays.contains(item));
        // Three entries: the scale, the turn and the delete.
        assertEquals(3, history.undoStack.size());
    }
}
