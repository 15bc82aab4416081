/*
 * Checks two per-character style sets through their public ranges array: a boolean set used for
 * bold and a colour set used for fills. The bold test marks ranges on a five-letter text, then
 * shrinks and grows the text and clears a tail, comparing the start/end pairs after each step. The
 * colour test checks that touching marks of an equal colour merge into one run, and that a colour
 * query over mixed or unset letters returns a sentinel.
 */
package app.layer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Per-range text styling: the per-character span sets behind bold and colour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpanSetsTest {

    /**
     * Flattens the ranges to plain {start, end} int pairs so assertArrayEquals can compare whole
     * lists element by element.
     */
    private static int[][] ranges(IndexRange[] rs) {
        int[][] out = new int[rs.length][];
        for (int i = 0; i < rs.length; i++) out[i] = new int[]{rs[i].start, rs[i].end};
        return out;
    }

    @Test
    public void boldRangesFollowMarksClearsAndTyping() {
        BooleanSpanSet bold = new BooleanSpanSet();
        // Starting from a null text gives the set the five letters that the marks below refer to.
        bold.adjustForTextChange(null, "abcde");
        bold.markRange(2, 5);
        bold.markRange(0, 1);
        // Marks given out of order come back sorted by start, and 0..1 and 2..5 stay separate
        // because they do not touch.
        assertArrayEquals(new int[][]{{0, 1}, {2, 5}}, ranges(bold.ranges));
        assertTrue(bold.isRangeSet(2, 5));
        assertFalse(bold.isRangeSet(0, 2));
        // An empty query range does not count as set.
        assertFalse(bold.isRangeSet(2, 2));
        // Deleting and typing at the end: new letters take the style of the last one.
        bold.adjustForTextChange("abcde", "abc");
        // Trace: cutting to "abc" leaves 2..3, then typing "def" at the end extends the run that
        // touches the end, giving 2..6.
        bold.adjustForTextChange("abc", "abcdef");
        assertArrayEquals(new int[][]{{0, 1}, {2, 6}}, ranges(bold.ranges));
        // The clear runs past the text end and only trims the run to 2..5; "gh" is then typed
        // after an unbolded letter, so no bold is added.
        bold.clearRange(5, 9);
        bold.adjustForTextChange("abcdef", "abcdefgh");
        assertArrayEquals(new int[][]{{0, 1}, {2, 5}}, ranges(bold.ranges));
    }

    @Test
    public void equalColoursMerge() {
        ColorSpanSet fill = new ColorSpanSet();
        // Separately boxed colours outside the Integer cache still form one run.
        fill.markRange(0, 2, Color.RED);
        fill.markRange(2, 4, Color.RED);
        fill.markRange(5, 6, Color.BLUE);
        assertArrayEquals(new int[][]{{0, 4}, {5, 6}}, ranges(fill.ranges));
        // Reversed bounds (4, 0) still report RED for the merged 0..4 run.
        assertEquals(Color.RED, fill.commonColor(4, 0));
        // 3..6 covers red, the unmarked letter at 4 and blue, so the sentinel MIN_VALUE comes
        // back; 0..7 also runs past the last mark.
        assertEquals(Integer.MIN_VALUE, fill.commonColor(3, 6));
        assertEquals(Integer.MIN_VALUE, fill.commonColor(0, 7));
    }
}
