/*
 * Drives stroke and fill styling through TextOverlay's methods and reads the results back from the
 * style's stroke ranges and fill colour set. The stroke test applies colour and width over
 * overlapping ranges and then appends text, checking that each call changes only what it targets.
 * The fill test checks that setting a fill colour turns off the gradient and yields exactly one
 * ForegroundColorSpan over the same range.
 */
package app.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.App;
import transform.ContentSize;
import transform.DrawContext;

/** Per-range text styling through the text layer: stroke colour and width, fill colour, typing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TextOverlayTest {

    private static TextOverlay text(String s) {
        ContentSize size = new ContentSize();
        size.setSize(1000, 500);
        size.setViewport(500, 500);
        return new TextOverlay(s, new DrawContext(size), new TextOverlayStyle());
    }

    @Test
    public void strokeColourAndWidthKeepEachOther() {
        TextOverlay t = text("Hello");
        StyleRanges stroke = t.style.stroke;
        // The arguments are colour, width, start and end: red at width 4 on 0..3 gives one range,
        // and letters 3..5 stay unstroked with width 0.
        t.applySpanRange(Color.RED, 4, 0, 3);
        assertEquals(1, stroke.ranges.length);
        assertEquals(4, stroke.commonWidth(0, 3));
        assertEquals(0, stroke.commonWidth(3, 5));

        // Width 8 on 1..2 keeps the red colour but splits the widths, so 0..3 no longer has a
        // single width and commonWidth returns -1.
        t.applyColorSpan(8, 1, 2);
        assertEquals(Color.RED, stroke.commonColor(0, 3));
        assertEquals(-1, stroke.commonWidth(0, 3));
        assertEquals(8, stroke.commonWidth(1, 2));

        // Recolouring keeps the widths already set; unstroked letters get the given width.
        t.applySpanRange(Color.BLUE, 6, 2, 5);
        assertEquals(Color.BLUE, stroke.commonColor(2, 5));
        assertEquals(4, stroke.commonWidth(2, 3));
        assertEquals(6, stroke.commonWidth(3, 5));
        // maxWidth is taken over all ranges: the 8 on letter 1.
        assertEquals(8, stroke.maxWidth());

        // The two letters appended after the blue, width-6 end extend that run to 3..7.
        t.setText("Hello!!");
        assertEquals(6, stroke.commonWidth(3, 7));
        assertEquals(Color.BLUE, stroke.commonColor(4, 7));
    }

    @Test
    public void fillColourReplacesGradientAndBecomesASpan() {
        TextOverlay t = text("Hello");
        t.style.hasGradient = true;
        t.setColorRange(0, 2, Color.GREEN);
        assertFalse(t.style.hasGradient);
        assertEquals(Color.GREEN, t.style.fillColor.commonColor(0, 2));
        // Counting green spans makes sure there is exactly one, covering 0..2.
        ForegroundColorSpan[] spans = t.fillText.getSpans(0, 5, ForegroundColorSpan.class);
        int green = 0;
        for (ForegroundColorSpan span : spans) {
            if (span.getForegroundColor() == Color.GREEN) {
                green++;
                assertEquals(0, ((Spanned) t.fillText).getSpanStart(span));
                assertEquals(2, ((Spanned) t.fillText).getSpanEnd(span));
            }
        }
        assertEquals(1, green);
    }
}
