/*
 * Gson-saved shape settings: kind, color, radius, offset, rotation and scale.
 */
package app.layer;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

public final class ShapeStyle2 
{
	@SerializedName("shape")
	public String shape = "round_r";
	
	@SerializedName("color")
	public int color = Color.GRAY;
	
	@SerializedName("radius")
	public float radius;
	
	@SerializedName("trX")
	public float translateX;
	
	@SerializedName("trY")
	public float translateY;
	
	@SerializedName("rot")
	public int rotation;
	
	@SerializedName("scaleX")
	public float scaleX = 1;
	
	@SerializedName("scaleY")
	public float scaleY = 1;
	
	/**
	 * Copies field by field; every field is a primitive or a String, so the copy shares no mutable
	 * state.
	 */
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
