package app.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Per-range text styling: the Android spans the span sets turn into. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextSpansTest {

    @Test
    public void strokeColorSpanOutlinesInItsColourAndWidth() {
        StrokeColorSpan span = new StrokeColorSpan(Color.BLUE);
        span.width = 6;
        TextPaint paint = new TextPaint();
        span.updateDrawState(paint);
        assertEquals(Paint.Style.STROKE, paint.getStyle());
        assertEquals(6f, paint.getStrokeWidth(), 0f);
        assertEquals(Color.BLUE, paint.getColor());
    }

    @Test
    public void fontSpanSlantsOnlyWhenTheFontLacksItalic() {
        // Robolectric's Paint keeps no fake-bold flag, so only the fake italic skew is checked.
        Typeface bold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        TextPaint paint = new TextPaint();
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC));
        new FakeStyleTypefaceSpan(bold).updateDrawState(paint);
        assertSame(bold, paint.getTypeface());
        assertEquals(-0.25f, paint.getTextSkewX(), 0f);

        Typeface italic = Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC);
        TextPaint italicPaint = new TextPaint();
        italicPaint.setTypeface(italic);
        new FakeStyleTypefaceSpan(italic).updateMeasureState(italicPaint);
        assertEquals(0f, italicPaint.getTextSkewX(), 0f);
    }
}
