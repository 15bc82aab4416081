/*
 * Checks that a horizontal drag across the brush screen's MaskEditorView erases part of the
 * selected text's mask and leaves one undo entry. It adds a text and opens the brush through
 * AddTextPanel's brushButton. It finds BrushFragment by its tag, then maps the text's centre
 * through the layer's transform to find the height of the stroke. Touches go straight to the
 * view's onTouchEvent, and transparent() counts mask pixels whose alpha is below 255.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import app.layer.OverlayLayer;
import app.media.AddTextPanel;
import brush.BrushFragment;
import com.solsavex.addtext.ui.editor.brush.MaskEditorView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Launch;

/** The mask brush of a text: strokes on the brush screen's view erase the text's mask. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MaskBrushStrokeTest {

    /**
     * Each test gets a fresh folder, which Editors.open hosts for its picture.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The app keeps its files folder per process; Robolectric gives each test a new one. */
    @org.junit.Before
    public void freshFilesFolder() {
        // Clearing the cached folder makes the app look up the new files folder again.
        app.util.AppPaths.cachedFilesDir = null;
    }

    @Test
    public void strokeOnTheMaskViewErasesTheSelectedTextsMask() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, com.text.photoeditor.R.id.action_add_text);
        TextEditingTest.type(editor, "Hello");
        OverlayLayer text = editor.editor.editor.selected;
        AddTextPanel panel = editor.toolController.touchHandler;
        panel.brushButton.performClick();
        Launch.settle();

        // The brush screen is found by the fragment tag it is added under.
        BrushFragment brush = (BrushFragment) editor.getSupportFragmentManager().findFragmentByTag("TAG_TEXT_BRUSH_FRAGMENT");
        MaskEditorView view = brush.maskEditor;
        Bitmap mask = brush.editor.bitmap;
        // A new mask starts fully opaque, with no transparent pixel.
        assertEquals(0, transparent(mask));

        // a stroke across the whole view at the text's height (the brush maps touches as canvas
        // view pixels)
        float[] centre = {text.getWidth() / 2f, text.getHeight() / 2f};
        // mapPoints rewrites the array in place, turning the layer-local centre into canvas
        // coordinates.
        text.transformState.buildMatrix().mapPoints(centre);
        float y = centre[1];
        // The down must be taken, or the view would get no later events of the stroke.
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 0, y));
        // Moves every 10 pixels from x = 10 up to the view's width, all at the same height.
        for (int x = 10; x <= view.getWidth(); x += 10) {
            touch(view, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(view, MotionEvent.ACTION_UP, view.getWidth(), y);
        Launch.settle();

        // At least one pixel is erased, and the whole drag counts as one step in the undo stack.
        assertTrue(transparent(brush.editor.bitmap) > 0);
        assertEquals(1, brush.editor.history.undoStack.size());
    }

    private static boolean touch(MaskEditorView view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean taken = view.onTouchEvent(event);
        event.recycle();
        return taken;
    }

    /**
     * Counts every pixel whose alpha is below 255, scanning row by row over the full mask.
     */
    private static int transparent(Bitmap mask) {
        int count = 0;
        for (int y = 0; y < mask.getHeight(); y++) {
            for (int x = 0; x < mask.getWidth(); x++) {
                if (Color.alpha(mask.getPixel(x, y)) < 255) {
                    count++;
                }
            }
        }
        return count;
    }
}
