package app.layer;

import android.graphics.Color;

import o8.b_2;

/**
 * Plain value holder. copy() duplicates every field, and shape is a shared immutable String.
 */
public final class ShapeStyle2 
{
	@b_2("shape")
	public String shape = "round_r";
	
	@b_2("color")
	public int color = Color.GRAY;
	
	@b_2("radius")
	public float radius;
	
	@b_2("trX")
	public float translateX;
	
	@b_2("trY")
	public float translateY;
	
	@b_2("rot")
	public int rotation;
	
	@b_2("scaleX")
	public float scaleX = 1;
	
	@b_2("scaleY")
	public float scaleY = 1;
	
	public ShapeStyle2 copy()
	{
		ShapeStyle2 s = new ShapeStyle2();
		s.shape = shape;
		s.color = color;
		s.radius = radius;
		s.translateX = translateX;
		s.translateY = translateY;
		s.rotation = rotation;
		s.scaleX = scaleX;
		s.scaleY = scaleY;
		return s;
	}
}
