/*
 * Draws editor views into bitmaps to check how they follow the canvas state. One test zooms and
 * pans the ContentSize matrix, then reads the matrix the preview frame leaves on a Canvas. The
 * expected matrix is the base matrix inverted, then followed by the current matrix. The other test
 * moves a text half past the right edge and counts the visible pixels inside and outside the
 * view's drawing rect.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import com.media.lib.TextEditorPreview;
import com.media.lib.views.CameraFrameLayout;
import com.text.photoeditor.R;
import app.layer.OverlayLayer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import transform.ContentSize;

/** The editor's canvas views: the frame that follows canvas zoom, and the text layer view's clip. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorCanvasTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Copies a matrix's nine entries so whole matrices can be compared with a tolerance.
     */
    private static float[] values(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return v;
    }

    @Test
    public void previewFrameFollowsTheCanvasZoomAndPan() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        // The frame is the GL view's parent, which applies the canvas zoom.
        CameraFrameLayout frame = (CameraFrameLayout) editor.videoView.getParent();
        ContentSize canvas = editor.editor.editor.canvasState;
        Bitmap out = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas atBase = new Canvas(out);
        frame.draw(atBase);
        // At the base zoom, the frame leaves the canvas matrix as the identity.
        assertTrue(atBase.getMatrix().isIdentity());

        // Zooms 2x about (100, 50), then pans by (30, -10).
        canvas.matrix.postScale(2f, 2f, 100f, 50f);
        canvas.matrix.postTranslate(30f, -10f);
        // `refresh()` makes the views pick up the changed matrix.
        canvas.refresh();
        Canvas zoomed = new Canvas(out);
        frame.draw(zoomed);
        Matrix expected = new Matrix();
        canvas.baseMatrix.invert(expected);
        expected.postConcat(canvas.matrix);
        // The frame applies only the change from the base matrix, which is `inverse(baseMatrix)`
        // followed by `matrix`.
        assertArrayEquals(values(expected), values(zoomed.getMatrix()), 1e-3f);
        // That change includes the full 2x zoom.
        assertEquals(2f, values(zoomed.getMatrix())[Matrix.MSCALE_X], 1e-4f);
    }

    @Test
    public void textLayersAreClippedToTheCanvas() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_add_text);
        TextEditingTest.type(editor, "Hello world");
        OverlayLayer text = editor.editor.editor.selected;
        TextEditorPreview view = editor.textPreview;
        // The drawing rect is the canvas area the text must be clipped to.
        RectF rect = new RectF(view.getDrawingRect());
        // the text's centre on the canvas' right edge: half of it lies outside
        float[] centre = {text.getWidth() / 2f, text.getHeight() / 2f};
        text.transformState.buildMatrix().mapPoints(centre);
        // Moves the text right by the gap between its centre and the rect's right edge, which
        // leaves half of it outside.
        text.transformState.translateX(rect.right - centre[0]);

        Bitmap out = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        int inside = 0;
        int outside = 0;
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                if (Color.alpha(out.getPixel(x, y)) != 0) {
                    // A pixel is tested at its centre, so one whose centre lies on or beyond the
                    // edge counts as outside.
                    if (rect.contains(x + 0.5f, y + 0.5f)) {
                        inside++;
                    } else {
                        outside++;
                    }
                }
            }
        }
        assertTrue(inside > 0);
        // Some of the text is drawn, and no drawn pixel lies outside the rect.
        assertEquals(0, outside);
    }
}
