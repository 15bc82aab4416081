package app.layer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.text.Layout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.App;
import app.editor.panel.TextTool;
import app.font2.FontItem;

/** Layer state across recreation: a text style travels through a Parcel; copies stand alone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TextOverlayStyleTest {

    private static TextOverlayStyle styled() {
        TextOverlayStyle s = new TextOverlayStyle();
        s.format = TextTool.SHADOW;
        s.paintAlign = Paint.Align.CENTER;
        s.layoutAlign = Layout.Alignment.ALIGN_OPPOSITE;
        s.bold.markRange(0, 2);
        s.underline.markRange(3, 4);
        s.fontInfo.fillFont(FontItem.createAssetFont("fonts/a.ttf", "A"), 0, 4);
        s.fontInfo.rebuildRanges();
        s.textSize.fillSizes(0, 4, 120);
        s.textSize.rebuildRanges();
        s.fillColor.markRange(1, 3, Color.RED);
        s.highlightColor.markRange(0, 1, Color.YELLOW);
        s.stroke.assignRange(new StrokeInfo(6, Color.BLUE), 2, 4);
        s.letterSpace = 7;
        s.hasShadow = true;
        s.shadowColor = Color.GREEN;
        s.textureFilter = new int[]{128, 30, -20, 10, 50};
        s.textureFilePath = "/x/t.png";
        s.textureScaleY = 2.5f;
        s.hasGradient = true;
        s.gradientColors = new int[]{Color.CYAN, Color.MAGENTA};
        s.rotationY = -15;
        s.tdEnabled = true;
        s.tdDepth = 12;
        s.tdLayerTint = false;
        s.bendProgress = 80;
        s.opacity = 90;
        s.blendMode = 3;
        return s;
    }

    @Test
    public void parcelRoundTripKeepsEveryStyle() {
        Parcel p = Parcel.obtain();
        styled().writeToParcel(p, 0);
        p.setDataPosition(0);
        TextOverlayStyle b = TextOverlayStyle.CREATOR.createFromParcel(p);
        assertEquals(p.dataSize(), p.dataPosition());
        p.recycle();

        assertEquals(TextTool.SHADOW, b.format);
        assertEquals(Paint.Align.CENTER, b.paintAlign);
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, b.layoutAlign);
        assertTrue(b.bold.isRangeSet(0, 2));
        assertFalse(b.bold.isRangeSet(2, 3));
        assertTrue(b.underline.isRangeSet(3, 4));
        assertEquals("fonts/a.ttf", b.fontInfo.fontInRange(0, 4).filePath);
        assertEquals(120, b.textSize.valueAt(4));
        assertEquals(Color.RED, b.fillColor.commonColor(1, 3));
        assertTrue(b.hasHighlightColor());
        assertEquals(6, b.stroke.commonWidth(2, 4));
        assertEquals(Color.BLUE, b.stroke.commonColor(2, 4));
        assertEquals(7, b.letterSpace);
        assertTrue(b.hasShadow);
        assertEquals(Color.GREEN, b.shadowColor);
        assertArrayEquals(new int[]{128, 30, -20, 10, 50}, b.textureFilter);
        assertEquals("/x/t.png", b.textureFilePath);
        assertEquals(2.5f, b.textureScaleY, 0f);
        assertTrue(b.hasGradient);
        assertArrayEquals(new int[]{Color.CYAN, Color.MAGENTA}, b.gradientColors);
        assertEquals(-15, b.rotationY);
        assertTrue(b.tdEnabled);
        assertEquals(12, b.tdDepth);
        assertFalse(b.tdLayerTint);
        assertEquals(80, b.bendProgress);
        assertEquals(90, b.opacity);
        assertEquals(3, b.blendMode);
    }

    @Test
    public void copySharesNoSpanSetOrArray() {
        TextOverlayStyle a = styled();
        TextOverlayStyle c = a.copy();
        assertArrayEquals(a.textureFilter, c.textureFilter);
        assertEquals(6, c.stroke.commonWidth(2, 4));

        c.bold.clearRange(0, 2);
        c.stroke.assignRange(new StrokeInfo(1, Color.BLACK), 0, 4);
        c.fillColor.markRange(0, 4, Color.WHITE);
        c.textureFilter[0] = 1;
        c.gradientColors[0] = Color.BLACK;

        assertTrue(a.bold.isRangeSet(0, 2));
        assertEquals(6, a.stroke.commonWidth(2, 4));
        assertEquals(Color.RED, a.fillColor.commonColor(1, 3));
        assertEquals(128, a.textureFilter[0]);
        assertEquals(Color.CYAN, a.gradientColors[0]);
        assertFalse(new TextOverlayStyle().hasStroke());
    }
}
