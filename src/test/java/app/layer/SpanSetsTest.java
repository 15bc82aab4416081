package app.layer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.font2.FontItem;

/** Per-range text styling: the per-character span sets behind bold, colour, size, font and stroke. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpanSetsTest {

    private static int[][] ranges(IndexRange[] rs) {
        int[][] out = new int[rs.length][];
        for (int i = 0; i < rs.length; i++) out[i] = new int[]{rs[i].start, rs[i].end};
        return out;
    }

    @Test
    public void boldRangesMarkClearAndQuery() {
        BooleanSpanSet bold = new BooleanSpanSet();
        bold.markRange(1, 3);
        bold.markRange(4, 5);
        assertArrayEquals(new int[][]{{1, 3}, {4, 5}}, ranges(bold.ranges));
        assertTrue(bold.isRangeSet(1, 3));
        assertFalse(bold.isRangeSet(0, 2));
        assertFalse(bold.isRangeSet(2, 2));
        assertFalse(bold.isRangeSet(4, 9));

        bold.clearRange(1, 2);
        assertArrayEquals(new int[][]{{2, 3}, {4, 5}}, ranges(bold.ranges));
        bold.clearRange(0, 99);
        assertEquals(0, bold.ranges.length);
    }

    @Test
    public void typedTextTakesTheStyleOfTheLastCharacter() {
        BooleanSpanSet italic = new BooleanSpanSet();
        italic.adjustForTextChange(null, "abcde");
        italic.markRange(2, 5);
        italic.adjustForTextChange("abcde", "abc");
        assertArrayEquals(new int[][]{{2, 3}}, ranges(italic.ranges));
        italic.adjustForTextChange("abc", "abcdef");
        assertArrayEquals(new int[][]{{2, 6}}, ranges(italic.ranges));
        italic.clearRange(5, 6);
        italic.adjustForTextChange("abcdef", "abcdefgh");
        assertArrayEquals(new int[][]{{2, 5}}, ranges(italic.ranges));
    }

    @Test
    public void colorRunsMergeEqualColorsAndReportCommonColor() {
        ColorSpanSet fill = new ColorSpanSet();
        // Separately boxed colours outside the Integer cache still form one run.
        fill.markRange(0, 2, Color.RED);
        fill.markRange(2, 4, Color.RED);
        fill.markRange(5, 6, Color.BLUE);
        assertArrayEquals(new int[][]{{0, 4}, {5, 6}}, ranges(fill.ranges));
        assertEquals(Color.RED, (int) fill.ranges[0].color);
        assertEquals(Color.RED, fill.commonColor(0, 4));
        assertEquals(Color.RED, fill.commonColor(4, 0));
        assertEquals(Integer.MIN_VALUE, fill.commonColor(3, 6));
        assertEquals(Integer.MIN_VALUE, fill.commonColor(0, 7));
    }

    @Test
    public void sizesSplitOnUnsetCharactersAndReadOneBased() {
        SizeSpanSet sizes = new SizeSpanSet();
        sizes.fillSizes(0, 1, 40);
        sizes.fillSizes(2, 3, 40);
        sizes.rebuildRanges();
        assertArrayEquals(new int[][]{{0, 1}, {2, 3}}, ranges(sizes.ranges));
        assertEquals(40, sizes.valueAt(1));
        assertEquals(0, sizes.valueAt(2));
        assertEquals(0, sizes.valueAt(0));
        assertEquals(0, sizes.valueAt(4));
    }

    @Test
    public void fontRunsAndFontInRange() {
        FontItem serif = FontItem.createAssetFont("fonts/a.ttf", "A");
        FontItem sans = FontItem.createAssetFont("fonts/b.ttf", "B");
        FontSpanSet fonts = new FontSpanSet();
        fonts.fillFont(serif, 0, 2);
        fonts.fillFont(sans, 3, 4);
        fonts.rebuildRanges();
        assertArrayEquals(new int[][]{{0, 2}, {3, 4}}, ranges(fonts.ranges));
        assertSame(serif, fonts.fontInRange(0, 2));
        assertNull(fonts.fontInRange(1, 4));
        assertNull(fonts.fontInRange(0, 5));
    }

    @Test
    public void strokeRangesWidthsAndColors() {
        StyleRanges stroke = new StyleRanges();
        stroke.assignRange(new StrokeInfo(4, Color.RED), 0, 3);
        stroke.assignRange(new StrokeInfo(4, Color.RED), 3, 5);
        assertArrayEquals(new int[][]{{0, 5}}, ranges(stroke.ranges));
        assertEquals(4, stroke.commonWidth(0, 5));

        stroke.assignRange(new StrokeInfo(8, Color.RED), 1, 2);
        stroke.assignRange(new StrokeInfo(4, Color.BLUE), 6, 7);
        assertArrayEquals(new int[][]{{0, 1}, {1, 2}, {2, 5}, {6, 7}}, ranges(stroke.ranges));
        assertEquals(-1, stroke.commonWidth(0, 3));
        assertEquals(0, stroke.commonWidth(5, 6));
        assertEquals(-1, stroke.commonWidth(0, 8));
        assertEquals(Color.RED, stroke.commonColor(0, 5));
        assertEquals(Integer.MIN_VALUE, stroke.commonColor(4, 7));
        assertEquals(8, stroke.maxWidth());
    }
}
