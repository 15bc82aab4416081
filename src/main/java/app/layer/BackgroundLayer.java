/*
 * Gson-serialized LayerData holding a bitmap layer's file path and blend style.
 */
package app.layer;

import com.google.gson.annotations.SerializedName;

public final class BackgroundLayer extends LayerData
{
	@SerializedName("bFilePath")
	public String filePath;

	@SerializedName("bStyle")
	public BlendStyle style;
}
