/*
 * Plain holder of crop placement values, which OVideoProject copies field by field into a
 * CropParams.
 */
package com.media.lib.project.obf;

import android.graphics.RectF;

import androidx.annotation.Keep;

@Keep
public class DCCsCropParams {

	public float offsetX;
	public float offsetY;
	public float scale;
	public float rotation;
	public RectF cropRect;
	public float aspectRatio;

}
