package app.layer;

import o8.b_2;

/**
 * Saved form of a bitmap layer, holding its file path and blend settings.
 */
public final class BackgroundLayer extends LayerData
{
	@b_2("bFilePath")
	public String filePath;

	@b_2("bStyle")
	public BlendStyle style;
}
