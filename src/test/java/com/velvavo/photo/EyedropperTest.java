/*
 * Checks that the editor's two eyedropper flows turn a captured frame into a colour. In one flow
 * the colour becomes the background, and in the other it becomes a selected text's fill. Each test
 * opens the editor on a temporary picture and starts the eyedropper with a click. It then takes
 * the CaptureTask left pending on the GL renderer and runs that task's callback with a
 * solid-colour bitmap through a DeferredAction. Touches then go through the touch helper, and the
 * picked colour is read back from the project's media or the text's style.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.background.render.CaptureTask;
import app.font.DeferredAction;
import app.editor.panel.TextTool;
import app.editor3.TextToolsPanel;
import app.layer.TextOverlay;
import com.media.lib.glsurface.BackgroundT;
import com.solsavex.addtext.ui.editor.EditorView;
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

/** The background eyedropper: the captured frame is shown, and the colour picked on it becomes the background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EyedropperTest {

    /**
     * A new folder for each test; Editors.open writes the picture into it and hosts its root.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Builds a single-pointer event stamped with the current uptime and sends it through
     * dispatchTouchEvent, so parent intercepts and listeners see it. The event is recycled
     * afterwards because obtain takes it from the platform's pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void capturedFrameColourBecomesTheBackground() throws Exception {
        // Opens the editor, then the background panel, then that panel's eyedropper, which leaves
        // a capture pending on the renderer.
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_background);
        Editors.click(editor, R.id.btn_eyedropper);

        // GL reads the frame on its own thread, which does not run here; its result is handed
        // on as CaptureTask does, through the main thread.
        CaptureTask capture = (CaptureTask) editor.videoView.renderer.pendingAction;
        // The frame is filled with one opaque colour, so whatever point the drag ends on, the
        // picked colour can only be 0xFF3366CC.
        Bitmap frame = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF3366CC);
        // Runs the capture's callback with the frame on this thread; settle lets the work it posts
        // finish and add the frame view.
        new DeferredAction(2, capture.callback, frame).run();
        Launch.settle();

        // The eyedropper's frame view is expected as the newest child of overlayParent.
        View last = editor.overlayParent.getChildAt(editor.overlayParent.getChildCount() - 1);
        assertTrue(last instanceof TouchInterceptView);
        // the captured frame lies over the GL view it was read from
        int[] frameAt = new int[2];
        int[] viewAt = new int[2];
        last.getLocationOnScreen(frameAt);
        editor.videoView.getLocationOnScreen(viewAt);
        assertEquals(viewAt[1], frameAt[1]);
        // The drag starts at (60, 40) and moves in five 6-pixel steps; the last move and the lift
        // both land at x = 60 + 6 * 5 = 90.
        touch(last, MotionEvent.ACTION_DOWN, 60, 40);
        for (int i = 1; i <= 5; i++) {
            touch(last, MotionEvent.ACTION_MOVE, 60 + 6 * i, 40);
        }
        touch(last, MotionEvent.ACTION_UP, 90, 40);
        Launch.settle();

        MediaData media = editor.projectManager.currentMedia();
        // The colour is stored as a COLOR root background whose info is the ARGB int in decimal.
        // For 0xFF3366CC that string is "-13408564", and parseInt gives back the same signed int.
        assertEquals(BackgroundT.COLOR, media.rootBackground().getType());
        assertEquals(0xFF3366CC, Integer.parseInt(media.rootBackground().getInfo()));
    }

    @Test
    public void textEyedropperPicksTheColourUnderTheRingForTheText() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_add_text);
        TextEditingTest.type(editor, "Hi");
        TextOverlay text = (TextOverlay) editor.editor.editor.selected;
        // The controller is cast to OverlayController to reach its tools panel. initToolView
        // builds the colour page first, so the page's eyedropper button exists before it is
        // clicked.
        TextToolsPanel panel = ((app.editor5.OverlayController) editor.editor.controller).toolsController;
        panel.initToolView(TextTool.COLOR);
        ((View) panel.toolViews.get(TextTool.COLOR)).findViewById(R.id.btn_eyedropper).performClick();

        EditorView view = editor.editor.view;
        CaptureTask capture = (CaptureTask) editor.videoView.renderer.pendingAction;
        // The frame matches the EditorView's own width and height, since here the captured bitmap
        // is drawn on that view rather than on a separate one.
        Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF22AA44);
        new DeferredAction(2, capture.callback, frame).run();
        // hasOverlayBitmap shows the frame is now drawn on the view, and the test checks below
        // that it is cleared again after the lift.
        assertTrue(view.hasOverlayBitmap);

        // the ring is dragged to the left edge, away from the centred text
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        for (int i = 1; i <= 10; i++) {
            // Each of the ten steps moves left by (width / 2 - 20) / 10, so at i = 10 the ring
            // reaches x = 20, where the lift happens.
            touch(view, MotionEvent.ACTION_MOVE, view.getWidth() / 2f - i * (view.getWidth() / 2f - 20) / 10, view.getHeight() / 2f);
        }
        touch(view, MotionEvent.ACTION_UP, 20, view.getHeight() / 2f);

        // The range end 2 matches the length of the typed "Hi".
        assertEquals(0xFF22AA44, text.style.fillColor.commonColor(0, 2));
        assertTrue(!view.hasOverlayBitmap);
    }
}
