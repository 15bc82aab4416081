/*
 * Feeds synthetic touch events into EditorView over an OverlayController whose canvas is 1000 by
 * 500 in a 500 by 500 viewport. It then reads the canvas scale and centre back from canvasState
 * and from the static SnapGuides flags. One test traces a pinch past the zoom limit, and one
 * traces a pan that snaps the canvas centre to the view centre and then leaves it. The third
 * checks that background colour adjustments give the view a colour-filtered paint.
 */
package com.solsavex.addtext.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.App;
import app.editing.AdjustmentsHolder;
import app.editing.ColorAdjustments;
import app.editing.EditStateHolder;
import transform.ContentSize;
import transform.GuideMath;
import transform.SnapGuides;

/** Editor canvas: pinch-zoom capped at 5x, centre snapping, background colour adjustments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class EditorViewTest {

    private EditorView view;
    private OverlayController controller;

    @Before
    public void setUp() {
        // SnapGuides flags are static and survive from one test to the next, so they are cleared
        // before each test.
        SnapGuides.centerXSnapped = false;
        SnapGuides.centerVGuideActive = false;
        view = new EditorView(RuntimeEnvironment.getApplication(), null);
        controller = new OverlayController();
        controller.canvasState.setSize(1000, 500);
        controller.canvasState.setViewport(500, 500);
        view.setEditorState(controller);
    }

    /** Two fingers at y 250, symmetric around x = mid, d apart. */
    private void fingers(int action, float mid, float d) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            props[i].id = i;
            coords[i].x = mid + (i == 0 ? -d : d) / 2;
            coords[i].y = 250;
        }
        // For the second finger going down, pointer index 1 is packed into the action bits as
        // Android expects. Other actions pass unchanged.
        int a = action == MotionEvent.ACTION_POINTER_DOWN ? action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : action;
        view.onTouchEvent(MotionEvent.obtain(0, 0, a, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void startPinch(float mid, float d) {
        // The first finger goes down alone at the left finger's position before the second joins,
        // as in a real gesture.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, mid - d / 2, 250, 0));
        fingers(MotionEvent.ACTION_POINTER_DOWN, mid, d);
    }

    @Test
    public void pinchZoomStopsGrowingPastFiveTimes() {
        ContentSize canvas = controller.canvasState;
        startPinch(250, 10);
        fingers(MotionEvent.ACTION_MOVE, 250, 30);
        // The spread grew from 10 to 30, threefold, and the scale reads 1.5, so the canvas started
        // at 0.5, matching 500 over 1000.
        assertEquals(1.5f, canvas.scaleX, 1e-3);
        fingers(MotionEvent.ACTION_MOVE, 250, 90);
        fingers(MotionEvent.ACTION_MOVE, 250, 270);
        // Spreads of 90 and 270 carry the scale to 4.5 and then 13.5. A step that starts below the
        // limit is applied in full, even when it overshoots.
        assertEquals(13.5f, canvas.scaleX, 1e-2);
        fingers(MotionEvent.ACTION_MOVE, 250, 810);
        // Spreading to 810 would triple the scale again, but it stays at 13.5 because it is
        // already past the limit.
        assertEquals(13.5f, canvas.scaleX, 1e-2);
        fingers(MotionEvent.ACTION_MOVE, 250, 405);
        // Narrowing from 810 to 405 halves 13.5 to 6.75. So the refused step still moved the
        // reference spread to 810.
        assertEquals(6.75f, canvas.scaleX, 1e-2);
    }

    @Test
    public void canvasCentreSnapsToTheViewCentre() {
        float[] centre = new float[2];
        startPinch(250, 100);
        // Both fingers slide 5 px right. The centre would land at 255 but is pulled back to the
        // view centre, 250, and both guide flags are raised.
        fingers(MotionEvent.ACTION_MOVE, 255, 100);
        GuideMath.mapCenter(controller.canvasState, centre);
        assertEquals(250f, centre[0], 1e-3);
        assertTrue(SnapGuides.centerVGuideActive);
        assertTrue(SnapGuides.centerXSnapped);

        fingers(MotionEvent.ACTION_MOVE, 285, 100);
        GuideMath.mapCenter(controller.canvasState, centre);
        // A further 30 px slide puts the centre at 280, not 285. The movement is applied from the
        // snapped position, and the 5 px absorbed by the snap is not given back.
        assertEquals(280f, centre[0], 1e-3);
        assertFalse(SnapGuides.centerXSnapped);
    }

    @Test
    public void backgroundAdjustmentsBecomeAColourFilter() {
        // Without adjustments the view has no background paint at all.
        assertNull(view.getBgBitmapPaint());
        ColorAdjustments adj = new ColorAdjustments();
        adj.brightness = 20;
        controller.overlayHost = new EditStateHolder();
        controller.overlayHost.wrapper = new AdjustmentsHolder();
        controller.overlayHost.wrapper.adjustments = adj;
        // setEditorState is called again so the view reads the new adjustments.
        view.setEditorState(controller);
        assertTrue(view.getBgBitmapPaint().getColorFilter() instanceof ColorMatrixColorFilter);
    }
}
