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

    private void setUpEditor() {
        OverlayController controller = new OverlayController();
        EditorSession session = new EditorSession();
        history = new HistoryManager();
        session.history = history;
        controller.host = session;
        controller.canvasState.setSize(1000, 500);
        controller.canvasState.setViewport(500, 500);
        item = new BitmapItem("BITMAP", new DrawContext(controller.canvasState));
        item.bitmap = new FileBackedBitmap();
        item.bitmap.bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ALPHA_8);
        item.transformState.reset();
        controller.addOverlay(item, false, 0);
    }

    private void drag(float toX) {
        // Long ago, so the next touch is not taken for the second tap of a double tap.
        item.defaultState.lastTapTime = Long.MIN_VALUE / 2;
        item.defaultState.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 250, 0));
        item.defaultState.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, 250, 0));
        item.defaultState.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 250, 0));
    }

    @Test
    public void shortDragDropsItsUndoEntryLongDragKeepsIt() {
        setUpEditor();
        drag(251);
        assertEquals(0, history.undoStack.size());

        drag(350);
        assertEquals(1, history.undoStack.size());
        assertTrue(item.containsPoint(340, 250));
        assertFalse(item.containsPoint(240, 250));
    }
}
