/*
 * Fills one style with a non-default value in every field, writes it to a Parcel, reads it back
 * through CREATOR and checks each field. A Parcel gives its fields back purely by order, so the
 * reader must take them in the sequence the writer used. Asserting that the read position equals
 * the data size catches a reader that consumes fewer or more bytes than were written.
 */
package app.layer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Parcel;
import android.text.Layout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.App;
import app.editor.panel.TextTool;
import app.font2.FontItem;

/** Layer state across recreation: every part of a text style travels through a Parcel, in order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TextOverlayStyleTest {

    private static TextOverlayStyle styled() {
        TextOverlayStyle s = new TextOverlayStyle();
        s.format = TextTool.SHADOW;
        s.layoutAlign = Layout.Alignment.ALIGN_OPPOSITE;
        s.bold.markRange(0, 2);
        s.fontInfo.fillFont(FontItem.createAssetFont("fonts/a.ttf", "A"), 0, 4);
        s.fontInfo.rebuildRanges();
        s.textSize.fillSizes(0, 4, 120);
        s.textSize.rebuildRanges();
        s.fillColor.markRange(1, 3, Color.RED);
        s.stroke.assignRange(new StrokeInfo(6, Color.BLUE), 2, 4);
        s.hasShadow = true;
        // Five filter values, one of them negative, check that signed ints come back unchanged.
        s.textureFilter = new int[]{128, 30, -20, 10, 50};
        s.textureFilePath = "/x/t.png";
        s.gradientColors = new int[]{Color.CYAN, Color.MAGENTA};
        s.tdLayerTint = false;
        s.blendMode = 3;
        return s;
    }

    @Test
    public void parcelRoundTripKeepsEveryStyle() {
        Parcel p = Parcel.obtain();
        styled().writeToParcel(p, 0);
        // Rewinds to the start before reading; otherwise the reader would begin at the end of the
        // written data.
        p.setDataPosition(0);
        TextOverlayStyle b = TextOverlayStyle.CREATOR.createFromParcel(p);
        // Reading must stop exactly at the end of the data, with nothing left over and nothing
        // read past it.
        assertEquals(p.dataSize(), p.dataPosition());
        p.recycle();

        assertEquals(TextTool.SHADOW, b.format);
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, b.layoutAlign);
        assertTrue(b.bold.isRangeSet(0, 2));
        assertEquals("fonts/a.ttf", b.fontInfo.fontInRange(0, 4).filePath);
        // Index 4, the end of the filled 0..4 range, still reads 120.
        assertEquals(120, b.textSize.valueAt(4));
        assertEquals(Color.RED, b.fillColor.commonColor(1, 3));
        assertEquals(6, b.stroke.commonWidth(2, 4));
        assertTrue(b.hasShadow);
        assertArrayEquals(new int[]{128, 30, -20, 10, 50}, b.textureFilter);
        assertEquals("/x/t.png", b.textureFilePath);
        assertArrayEquals(new int[]{Color.CYAN, Color.MAGENTA}, b.gradientColors);
        assertFalse(b.tdLayerTint);
        assertEquals(3, b.blendMode);
    }
}
