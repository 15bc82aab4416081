/*
 * Mutable working state for drawing one piece of curved text: two anti-aliased paints, a path,
 * bounding rectangles, font data and bend settings. applyTypeface resolves the font and applies
 * the bold and italic flags, and setRotationPercent turns a 0..100 bend value into a direction
 * flag and an angle.
 */
package app.layer;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import app.font2.FontItem;
import app.font2.FontUtils;

public final class TextRenderState
{
	public TextPaint paint;
	public TextPaint strokePaint;
	public Path path;
	public RectF arcRect;
	public Rect bounds;

	public FontItem fontInfo;
	public Typeface typeface;
	public int fontFlags;
	public int colorIndex; 
	public boolean flipped; 
	public int angle; 
	public int bendProgress; 
	public int strokeType; 
	public String text; 
	public int shadowFlags; 
	
	public float posX;
	public float posY;

	// Paint state of the curved text, and the size of its arc.
	public int strokeWidth;
	public int strokeColor;
	public int fillColor;
	public int textSize;
	public float arcWidth;
	public float arcHeight;

	public boolean bold;
	public boolean italic;

	/**
	 * The argument is not used.
	 */
	public TextRenderState(int unused)
	{
		this();
	}

	public TextRenderState()
	{
		bendProgress = 50;
		flipped = true;
		path = new Path();
		
		angle = 0; 
		bounds = new Rect();
		colorIndex = -1;
		shadowFlags = 0;
		arcRect = new RectF();
		paint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	public boolean isOpacityChanged()
	{
		// Reports true once bendProgress has moved off its default of 50.
		return bendProgress != 50;
	}

	public void applyTypeface()
	{
		// The font loads only when typeface is null; later calls restyle the typeface already
		// held.
		if (typeface == null)
		{
			typeface = FontUtils.loadTypeface(fontInfo);
		}

		if (bold && italic)
		{
			typeface = Typeface.create(typeface, Typeface.BOLD_ITALIC);
		}
		else if (bold)
		{
			typeface = Typeface.create(typeface, Typeface.BOLD);
		}
		else if (italic)
		{
			typeface = Typeface.create(typeface, Typeface.ITALIC);
		}
		else
		{
			typeface = Typeface.create(typeface, Typeface.NORMAL);
		}
	}

	// maps 0..100 to an angle of -360..360, stored as direction and magnitude below 360
	public void setRotationPercent(int value)
	{
		bendProgress = value;
		// Float math, then truncation: 75 gives 540 - 360 = 180, flipped with angle 180; 0 gives
		// -360, not flipped, and the check below turns 360 into 359.
		int angle = (int) (value * 360 * 2f / 100) - 360;
		flipped = angle > 0;
		this.angle = Math.abs(angle);
		if (360 == this.angle)
			this.angle--;
	}
}
