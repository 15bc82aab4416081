/*
 * Tests PaintEditor's mask editing without any activity. newEditor wires the editor by hand to a
 * History, brush and shape settings and a CommandStack. touch sends each MotionEvent through that
 * CommandStack. Native graphics mode makes the bitmap pixels real, so the tests read alpha values
 * to see what a stroke or shape changed, and inspect the history stacks for the steps that were
 * recorded.
 */
package drawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.App;
import app.gesture.CommandStack;

import java.util.Stack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The mask brush editor: brush and shape gestures through the editor's gesture stack. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App.class)
public class MaskEditorTest {

    /** Builds the editor as BrushFragment does, on an opaque 100x100 ALPHA_8 mask shown at 1:1. */
    static PaintEditor newEditor() {
        // The pieces are attached in a fixed order: history, brush, shape and command stack first,
        // then setMode, and only then the bitmap and initBitmaps.
        PaintEditor editor = new PaintEditor();
        editor.bounds = new RectF(0, 0, 100, 100);
        editor.matrix = new Matrix();
        // Each paint carries only a transfer mode: SRC for drawing the bitmap, SRC_OVER for
        // drawing, DST_OUT for erasing and XOR for filling.
        editor.bitmapPaint = paint(PorterDuff.Mode.SRC);
        editor.drawPaint = paint(PorterDuff.Mode.SRC_OVER);
        editor.erasePaint = paint(PorterDuff.Mode.DST_OUT);
        editor.fillPaint = paint(PorterDuff.Mode.XOR);
        History history = new History();
        history.attach(editor);
        history.undoStack = new Stack<>();
        history.redoStack = new Stack<>();
        editor.history = history;
        // The listener gets the editor and is told whenever the undo and redo stacks change.
        history.listener = new UndoRedoEnabler(editor);
        BrushSettings brush = new BrushSettings();
        brush.attach(editor);
        // ERASE mode makes brush strokes clear alpha, which is what the first test reads.
        brush.mode = BrushSettings.BrushMode.ERASE;
        editor.brushTool = brush;
        ShapeSettings shape = new ShapeSettings();
        shape.attach(editor);
        editor.maskTool = shape;
        editor.commands = new CommandStack(0);
        // Mode 0 is the brush; the tests switch to the shape tool with mode 1.
        editor.setMode(0, false);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ALPHA_8);
        // On an ALPHA_8 bitmap this makes every pixel fully opaque (alpha 255).
        bitmap.eraseColor(0xFFFFFFFF);
        editor.bitmap = bitmap;
        // initBitmaps runs after the bitmap is set and derives maskBitmap from it; the first test
        // checks that the mask follows the bitmap.
        editor.initBitmaps();
        return editor;
    }

    static Paint paint(PorterDuff.Mode mode) {
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(mode));
        return p;
    }

    static void touch(PaintEditor editor, int action, float x, float y) {
        // obtain takes the down time, event time, action, x, y and meta state; recycle returns the
        // event to the pool once it has been dispatched.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        editor.commands.dispatch(e);
        e.recycle();
    }

    static int alpha(PaintEditor editor, int x, int y) {
        // An ALPHA_8 pixel carries only alpha, so that is the only channel worth reading.
        return Color.alpha(editor.bitmap.getPixel(x, y));
    }

    @Test
    public void eraseStrokeClearsStrokedPixelsAsOneUndoStep() {
        PaintEditor editor = newEditor();
        touch(editor, MotionEvent.ACTION_DOWN, 20, 50);
        touch(editor, MotionEvent.ACTION_MOVE, 50, 50);
        touch(editor, MotionEvent.ACTION_MOVE, 80, 50);
        touch(editor, MotionEvent.ACTION_UP, 80, 50);

        assertEquals(0, alpha(editor, 50, 50));
        // The point at y = 3 lies above the saved region, which starts at y = 16, so the brush
        // never reached it.
        assertEquals(255, alpha(editor, 50, 3));
        assertEquals(1, editor.history.undoStack.size());
        assertEquals("brush", editor.history.undoStack.peek().label);
        // The saved step covers the stroke and holds the mask as it was before it.
        Rect region = editor.history.undoStack.peek().region;
        // Stroke 20..65 on y = 50, padded by the 34 px brush width and clipped to the mask.
        assertEquals(new Rect(0, 16, 99, 84), region);
        Bitmap saved = editor.history.undoStack.peek().cachedBitmap.bitmap;
        // The saved bitmap covers only the region, so the mask point (50, 50) is read at (50 -
        // left, 50 - top); alpha 255 there is the mask as it was before the stroke.
        assertEquals(255, Color.alpha(saved.getPixel(50 - region.left, 50 - region.top)));
        // The mask now matches the erased bitmap.
        assertEquals(0, Color.alpha(editor.maskBitmap.getPixel(50, 50)));
        assertTrue(editor.modified);
    }

    @Test
    public void tapInMaskModeAppliesTheCentredRectangle() {
        PaintEditor editor = newEditor();
        // Entering mode 1 with true sets a centred square whose half-side is 50/3: about 33.3 to
        // 66.7 on a 100 px mask.
        editor.setMode(1, true);
        assertEquals(new RectF(50 - 50 / 3f, 50 - 50 / 3f, 50 + 50 / 3f, 50 + 50 / 3f), editor.maskTool.region);
        // A tap applies the rectangle where it already is, even though the tap at (10, 10) lies
        // outside it.
        touch(editor, MotionEvent.ACTION_DOWN, 10, 10);
        touch(editor, MotionEvent.ACTION_UP, 10, 10);

        assertEquals(0, alpha(editor, 50, 50));
        assertEquals(255, alpha(editor, 5, 5));
        assertEquals(1, editor.history.undoStack.size());
        assertEquals("shape", editor.history.undoStack.peek().label);
    }

    @Test
    public void aNewStepDropsRedoAndAnOffCanvasShapeRecordsNothing() {
        PaintEditor editor = newEditor();
        // The redo stack is seeded with an old entry so the test can see whether a new step clears
        // it.
        editor.history.redoStack.push(History.createEntry(editor.bitmap, new Rect(0, 0, 10, 10), "old"));
        editor.setMode(1, false);
        // Moved 500 px away, the region misses the 100x100 mask entirely.
        editor.maskTool.region.offset(500, 500);
        editor.maskTool.onTap();
        assertEquals(0, editor.history.undoStack.size());
        // A tap that changes nothing leaves both stacks untouched, and the old redo entry
        // survives.
        assertEquals(1, editor.history.redoStack.size());

        editor.maskTool.region.offset(-500, -500);
        // init runs again after the move back, before the second tap.
        editor.maskTool.init();
        editor.maskTool.onTap();
        assertEquals(1, editor.history.undoStack.size());
        // A real shape step is recorded, and recording it empties the redo stack.
        assertTrue(editor.history.redoStack.isEmpty());
    }

    @Test
    public void rebuildToTheStepLimitUndoesAndRedoesStrokes() {
        PaintEditor editor = newEditor();
        touch(editor, MotionEvent.ACTION_DOWN, 20, 40);
        touch(editor, MotionEvent.ACTION_MOVE, 50, 60);
        touch(editor, MotionEvent.ACTION_UP, 50, 60);
        // The stroked point is checked as nearly clear, under 8, not as exactly 0.
        assertTrue(alpha(editor, 30, 45) < 8);
        History history = editor.history;

        // With a limit of 0, the rebuild replays no steps; the stroke is undone and moves to the
        // redo stack.
        history.stepLimit = 0;
        // doInBackground is called directly so the rebuild runs on the test thread; it is given
        // null as its second argument.
        new HistoryRebuildTask(history, null).doInBackground(new Void[0]);
        assertEquals(255, alpha(editor, 30, 45));
        assertEquals(0, history.undoStack.size());
        assertEquals(1, history.redoStack.size());

        // With a limit of 1, the single stroke is replayed, so the pixel is cleared again and redo
        // is empty.
        history.stepLimit = 1;
        new HistoryRebuildTask(history, null).doInBackground(new Void[0]);
        assertTrue(alpha(editor, 30, 45) < 8);
        assertEquals(1, history.undoStack.size());
        assertTrue(history.redoStack.isEmpty());
    }
}
