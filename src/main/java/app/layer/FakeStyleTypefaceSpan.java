/*
 * A text span that sets a typeface on the paint and imitates any bold or italic that the paint's
 * previous typeface had but the new one lacks, for both drawing and measuring.
 */
package app.layer;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class FakeStyleTypefaceSpan extends TypefaceSpan 
{
	public final Typeface typeface;
	
    public FakeStyleTypefaceSpan(Typeface typeface)
	{
        super("");
		this.typeface = typeface;
	}
    
    public static void applyFakeStyle(Paint paint, Typeface typeface)
	{
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null)
		{
            oldStyle = 0;
        }
        else
		{
            oldStyle = old.getStyle();
        }

        // An old BOLD_ITALIC over an ITALIC face gives 3 & ~2 = 1, so only bold is faked; this
        // code only turns fake bold and skew on.
        int fakeStyle = oldStyle & ~typeface.getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0)
		{
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & Typeface.ITALIC) != 0)
		{
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }
    
	@Override
	public void updateDrawState(TextPaint ds) 
	{
        applyFakeStyle(ds, typeface);
    }

	@Override
	public void updateMeasureState(TextPaint paint) 
	{
		applyFakeStyle(paint, typeface);
	}
}
