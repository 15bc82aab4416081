/*
 * Saves a vector triangle to its data form, rebuilds it through EditorSession.convertOverlays,
 * then draws it in a preview view and probes single pixels. A restored width of 40 shows the path
 * size survived. The pixel checks show the shape is scaled up and centred inside the view's
 * padding.
 */
package app.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.solsavex.addtext.ui.editor.SvgOverlayView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.App;
import app.media.EditorSession;
import transform.ContentSize;
import transform.DrawContext;

/** A vector (SVG path) layer: saved, brought back by the editor session, and shown fitted in its preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App.class)
public class VectorShapeTest {

    @Test
    public void savedShapeComesBackAndIsFittedIntoItsPreview() {
        ShapeStyle style = new ShapeStyle();
        style.fillColor = Color.RED;
        // A right triangle with corners at (0,0), (40,0) and (0,40), whose legs run along the top
        // and left edges.
        VectorShape shape = new VectorShape("M0,0 L40,0 L0,40 Z", new DrawContext(new ContentSize()), style);
        ArrayList<LayerData> saved = new ArrayList<>();
        saved.add(shape.toData());

        ArrayList<?> restored = EditorSession.convertOverlays("", saved);
        VectorShape back = (VectorShape) restored.get(0);
        assertEquals(40f, back.getWidth(), 0.01f);

        // 100x60 with 4 px padding: a 52 px triangle centred in the 92x52 content
        SvgOverlayView view = new SvgOverlayView(RuntimeEnvironment.getApplication(), null);
        view.setSvgOverlay(back);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 60);
        Bitmap out = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));

        // Worked offset: (92 - 52) / 2 = 20, so the triangle spans x 24..76 and y 4..56; point
        // (29, 9) near the right-angle corner is red.
        assertEquals(Color.RED, out.getPixel(4 + 20 + 5, 4 + 5));
        // (69, 7) sits near the right end of the top edge; 45 + 3 = 48 < 52, so it is still
        // inside.
        assertEquals(Color.RED, out.getPixel(4 + 20 + 45, 4 + 3));
        // 48 + 48 = 96 > 52 puts (72, 52) beyond the hypotenuse, where nothing is drawn.
        assertEquals(0, Color.alpha(out.getPixel(4 + 20 + 48, 4 + 48)));
        // x 14 lies in the 20 px centring gap left of the triangle.
        assertEquals(0, Color.alpha(out.getPixel(4 + 10, 30)));
        // 3 + 47 = 50 < 52 puts this point just inside the bottom tip; antialiasing can lighten
        // it, so only non-zero alpha is asserted.
        assertTrue(Color.alpha(out.getPixel(4 + 20 + 3, 4 + 47)) > 0);
    }
}
