/*
 * Tests TransformTool, the perspective tool that becomes an active BitmapItem's state. setUp
 * places a 200x100 layer on a 1000x500 canvas, makes it active, and takes the tool from
 * item.state. map sends layer points through the layer's transform matrix, so the assertions
 * compare on-canvas positions with the tool's corner and handle arrays. touch resets lastTapTime
 * before each event so that no touch counts as a double tap.
 */
package editor.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.solsavex.addtext.ui.editor.OverlayController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.App;
import app.galtatec.FileBackedBitmap;
import app.history.HistoryManager;
import app.layer.BitmapItem;
import app.media.EditorSession;
import transform.DrawContext;

/** Perspective tool rules: the preset warps, the reset, body drags and touches that hit nothing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App.class)
public class TransformToolTest {

    /**
     * Each test gets a new layer, history and tool from setUp.
     */
    private BitmapItem item;
    private HistoryManager history;
    private TransformTool tool;

    @Before
    public void setUp() {
        OverlayController controller = new OverlayController();
        EditorSession session = new EditorSession();
        history = new HistoryManager();
        session.history = history;
        controller.host = session;
        controller.canvasState.setSize(1000, 500);
        // The viewport matches the canvas size, so the canvas is shown at 1000x500.
        controller.canvasState.setViewport(1000, 500);
        item = new BitmapItem("BITMAP", new DrawContext(controller.canvasState));
        item.bitmap = new FileBackedBitmap();
        item.bitmap.bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ALPHA_8);
        item.transformState.reset();
        controller.addOverlay(item, false, 0);
        item.active = true;
        // Marking the item active and refreshing its cache state switches item.state to the
        // transform tool; the cast below depends on that.
        item.updateCacheState();
        tool = (TransformTool) item.state;
    }

    private float[] map(float x, float y) {
        float[] p = {x, y};
        // mapPoints writes the mapped point back into p in place.
        item.transformState.matrix.mapPoints(p);
        return p;
    }

    private void touch(int action, float x, float y) {
        // long ago, so no touch is taken for the second tap of a double tap
        tool.lastTapTime = Long.MIN_VALUE / 2;
        tool.onTouch(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void presetsWarpFromTheCornersAndResetFitsTheLayerAgain() {
        // corner0, corner1 and corner2 are the fitted layer's top-left, top-right and bottom-left
        // corners, as their use here shows; left, top, width and height come from them.
        float left = tool.corner0[0];
        float top = tool.corner0[1];
        float height = tool.corner2[1] - tool.corner0[1];
        float width = tool.corner1[0] - tool.corner0[0];

        // The left edge grows to three times its height: its top moves up by one height and its
        // bottom moves down by one, to top + 2·height.
        tool.adjustTopEdge();
        // the left side is stretched to three times its height, the right side stays
        assertEquals(top - height, map(0, 0)[1], 0.01f);
        assertEquals(top + 2 * height, map(0, item.getHeight())[1], 0.01f);
        // The right edge keeps its top corner at top.
        assertEquals(top, map(item.getWidth(), 0)[1], 0.01f);
        assertTrue(item.freeTransformed);

        // Each bottom corner moves a quarter of the width inward, to left + width/4 and left +
        // 3·width/4.
        tool.adjustOtherEdges();
        // the bottom corners move in by a quarter of the width
        assertEquals(left + width / 4, map(0, item.getHeight())[0], 0.01f);
        assertEquals(left + width * 3 / 4, map(item.getWidth(), item.getHeight())[0], 0.01f);

        tool.resetTransform();
        assertFalse(item.freeTransformed);
        // The reset moves handle 3 back onto corner 3.
        assertEquals(tool.corner3[0], tool.handle3[0], 0.01f);
        float[] far = map(item.getWidth(), item.getHeight());
        float[] origin = map(0, 0);
        // The 200x100 bitmap fits again without distortion, so the mapped diagonal keeps a 2:1
        // ratio.
        assertEquals((far[0] - origin[0]) / (far[1] - origin[1]), 2f, 0.01f);
    }

    @Test
    public void bodyDragMovesAndRebasesWhileAMissTouchesNothing() {
        float[] centre = map(item.getWidth() / 2f, item.getHeight() / 2f);
        float[] before = map(0, 0);

        touch(MotionEvent.ACTION_DOWN, centre[0], centre[1]);
        // A touch at the centre hits the body, not any handle.
        assertTrue(tool.bodyHit);
        assertNull(tool.activeHandle);
        touch(MotionEvent.ACTION_MOVE, centre[0] + 100, centre[1]);
        touch(MotionEvent.ACTION_UP, centre[0] + 100, centre[1]);
        // A 100 px drag moves the layer's origin by 100 px on the canvas.
        assertEquals(before[0] + 100, map(0, 0)[0], 0.01f);
        // the handles follow the moved body, and the move is one undo step
        assertEquals(before[0] + 100, tool.handle0[0], 0.01f);
        assertEquals(1, history.undoStack.size());
        assertFalse(item.freeTransformed);

        // far from every handle and off the layer: nothing moves and no undo step stays
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        // A touch that hits nothing does not mark the tool as changed.
        assertFalse(tool.changed);
        touch(MotionEvent.ACTION_MOVE, 300, 300);
        touch(MotionEvent.ACTION_UP, 300, 300);
        assertEquals(before[0] + 100, map(0, 0)[0], 0.01f);
        assertEquals(1, history.undoStack.size());
        // The miss also leaves the transform tool in place as the item's state.
        assertSame(tool, item.state);
    }

    @Test
    public void drawingTheHandlesOfARotatedLayerLeavesTheCanvasUnrotated() {
        // The layer is turned 30 degrees before its handles are drawn.
        item.transformState.rotate(30f);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));

        tool.draw(canvas);

        // Drawing the handles of the rotated layer must leave the canvas matrix as the identity.
        assertTrue(canvas.getMatrix().isIdentity());
    }
}
