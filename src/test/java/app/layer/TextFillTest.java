/*
 * Draws text layers onto real bitmaps in native graphics mode and counts strongly coloured pixels
 * to check texture fill, glow and mask. One helper builds a white layer at the default size on a
 * 1000x500 canvas, another draws it with a margin, and count keeps pixels where a single channel
 * dominates. The texture test writes a red PNG, points the style at it and pumps the main looper
 * until the layer holds a decoded bitmap. The glow test expects green only after glow is on, and
 * the mask test expects a mask that is clear on its right to remove all blue there.
 */
package app.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.App;
import transform.ContentSize;
import transform.DrawContext;

/** How a text is filled and lit: a texture file as a repeating fill, and the glow behind it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App.class)
public class TextFillTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static TextOverlay text(String s) {
        ContentSize size = new ContentSize();
        size.setSize(1000, 500);
        size.setViewport(1000, 500);
        TextOverlay t = new TextOverlay(s, new DrawContext(size), new TextOverlayStyle());
        // With white text, the red, green and blue counts of a plain draw start at zero, so any
        // coloured pixel found later comes from the feature under test.
        t.setColorRange(0, s.length(), Color.WHITE);
        // the size the add-text panel gives a new text
        t.applyTextSize(TextOverlayStyle.DEFAULT_TEXT_SIZE, 0, s.length(), false);
        return t;
    }

    private static Bitmap draw(TextOverlay t) {
        // The extra 80 pixels and the 40-pixel translate leave a margin on every side, so glow
        // drawn outside the text bounds still lands on the bitmap.
        Bitmap out = Bitmap.createBitmap((int) t.getWidth() + 80, (int) t.getHeight() + 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate(40, 40);
        t.drawContent(canvas);
        return out;
    }

    /** Pixels whose colour is mostly the given channel (0 red, 1 green, 2 blue). */
    private static int count(Bitmap b, int channel) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int c = b.getPixel(x, y);
                int[] rgb = {Color.red(c), Color.green(c), Color.blue(c)};
                // Alpha above 40 skips nearly transparent pixels, and the chosen channel must
                // exceed 120 while the other two stay below 60. For example (255, 0, 0) counts for
                // channel 0, but white (255, 255, 255) and grey antialiased edges do not.
                if (Color.alpha(c) > 40 && rgb[channel] > 120 && rgb[(channel + 1) % 3] < 60 && rgb[(channel + 2) % 3] < 60) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void textureFileIsDecodedSmallerAndFillsTheText() throws Exception {
        // An 1800 px square texture is large enough for the loader to scale it down.
        Bitmap texture = Bitmap.createBitmap(1800, 1800, Bitmap.Config.ARGB_8888);
        texture.eraseColor(Color.RED);
        File file = temp.newFile("texture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            texture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TextOverlay t = text("Hello");
        // Before any texture is set, the white text yields no red pixels.
        assertEquals(0, count(draw(t), 0));

        t.style.textureFilePath = file.getPath();
        t.curvedText();
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds, give
        // the background decode time to post its result; the loop stops as soon as textureBitmap
        // is set.
        for (int i = 0; i < 500 && t.textureBitmap == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // halved once, to about 880 px
        assertEquals(900, t.textureBitmap.getWidth());
        assertTrue(t.textPaint.getShader() instanceof BitmapShader);
        assertTrue(t.style.hasTexture);
        assertTrue(count(draw(t), 0) > 0);
    }

    @Test
    public void glowAddsABlurredCopyInTheShadowColour() {
        TextOverlay t = text("Glow");
        // The shadow colour alone must add no green, so green pixels after setGlowEnabled can only
        // come from the glow.
        t.style.shadowColor = Color.GREEN;
        assertEquals(0, count(draw(t), 1));

        t.setGlowEnabled(true);
        assertTrue(count(draw(t), 1) > 0);
    }

    @Test
    public void maskHidesTheTextWhereItIsClear() {
        ContentSize size = new ContentSize();
        size.setSize(400, 200);
        size.setViewport(400, 200);
        TextOverlay t = new TextOverlay("Hello world", new DrawContext(size), new TextOverlayStyle());
        t.setColorRange(0, t.text.length(), Color.BLUE);
        t.applyTextSize(TextOverlayStyle.DEFAULT_TEXT_SIZE, 0, t.text.length(), false);
        t.transformState.reset();
        // The 100x50 mask is opaque white only in its left 50x50 square and transparent everywhere
        // else.
        Bitmap mask = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        mask.eraseColor(0);
        for (int y = 0; y < 50; y++) {
            for (int x = 0; x < 50; x++) {
                mask.setPixel(x, y, Color.WHITE);
            }
        }

        Bitmap plain = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        // An empty list and time 0 are passed, so the draw is made with no animation entries.
        t.drawWithAnimation(new Canvas(plain), new java.util.ArrayList(), 0);
        t.mask.bitmap = mask;
        Bitmap masked = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        t.drawWithAnimation(new Canvas(masked), new java.util.ArrayList(), 0);

        // The right half (x 200..400) of the plain draw holds blue text, and the masked draw has
        // none there. The left half still has some, so the clear part of the mask hides text and
        // the white part keeps it.
        assertTrue(count(Bitmap.createBitmap(plain, 200, 0, 200, 200), 2) > 0);
        assertEquals(0, count(Bitmap.createBitmap(masked, 200, 0, 200, 200), 2));
        assertTrue(count(Bitmap.createBitmap(masked, 0, 0, 200, 200), 2) > 0);
    }
}
