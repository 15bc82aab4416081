/*
 * Builds one bitmap layer on a canvas scaled into a view and checks that changes to its
 * DrawContext show up in both its on-screen size and its hit test. The tests probe view x just
 * inside and outside the layer's edges after a zoom, a move and a mirror.
 */
package transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.App;
import app.galtatec.FileBackedBitmap;
import app.layer.BitmapItem;

/** Layer geometry and hit-testing: a layer transform below the canvas transform. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DrawContextTest {

    /** A 200x100 sticker on a 1000x500 canvas shown at half size in a 500x500 view. */
    private static BitmapItem sticker() {
        // A 1000x500 canvas in a 500x500 viewport is drawn at scale 0.5, so 200 bitmap pixels
        // cover 100 view pixels.
        ContentSize size = new ContentSize();
        size.setSize(1000, 500);
        size.setViewport(500, 500);
        BitmapItem item = new BitmapItem("BITMAP", new DrawContext(size));
        item.bitmap = new FileBackedBitmap();
        // Only the bitmap's size matters here, so a one-byte-per-pixel config is enough.
        item.bitmap.bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ALPHA_8);
        // Reset runs after the bitmap is attached, and the hit tests below expect the layer
        // centred from here on.
        item.transformState.reset();
        return item;
    }

    @Test
    public void resetZoomAndMoveAreSeenByHitTestsAndSizes() {
        BitmapItem item = sticker();
        DrawContext cxt = item.transformState;
        // Centred: canvas x 400..600 is view x 200..300; view y 125 is canvas y 0.
        assertTrue(item.containsPoint(250, 250));
        assertTrue(item.containsPoint(201, 250));
        assertFalse(item.containsPoint(199, 250));
        assertEquals(100f, item.getScaledWidth(), 1e-3);

        // Zoom 2 at scale 0.5 gives 200x100 on screen, so the span around view x 250 becomes
        // 150..350.
        cxt.zoom(2f);
        assertEquals(200f, item.getScaledWidth(), 1e-3);
        assertEquals(100f, item.getScaledHeight(), 1e-3);
        assertTrue(item.containsPoint(151, 250));
        assertFalse(item.containsPoint(149, 250));

        // At this zoom the move shifts the span by 50 view pixels, to 200..400.
        cxt.translateX(50f);
        assertTrue(item.containsPoint(201, 250));
        assertFalse(item.containsPoint(199, 250));
        assertTrue(item.containsPoint(399, 250));

        // Mirroring keeps the scaled width positive at 200, and the mirrored span still covers
        // view x 300.
        cxt.setScaleX(-1f);
        assertEquals(200f, item.getScaledWidth(), 1e-3);
        assertTrue(item.containsPoint(300, 250));
    }
}
