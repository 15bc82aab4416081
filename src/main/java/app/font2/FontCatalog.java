/*
 * Static table of fonts bundled in the app's assets, each built with category assets_fonts, an
 * asset path and a display name. FontItem.fromJson searches it by path to recover a name a saved
 * item lacks.
 */
package app.font2;

final public class FontCatalog
{
	public static final FontItem DEFAULT_FONT = FontItem.createAssetFont("default", "Default");
	/**
	 * An alias for the same instance, so the two fields are identical and equal.
	 */
	public static final FontItem DEFAULT = DEFAULT_FONT;

	/**
	 * Paths are distinct, so the lookup in fromJson stops at the one match. The default entry,
	 * first here, has path "default", which fromJson handles before searching.
	 */
	public static final FontItem[] BUILT_IN_FONTS = {
		DEFAULT_FONT,
		FontItem.createAssetFont("fonts/font_5.ttf", "Josefin Sans"),
		FontItem.createAssetFont("fonts/font_6.ttf", "Old Standard"),
		FontItem.createAssetFont("fonts/font_7.ttf", "Oswald"),
		FontItem.createAssetFont("fonts/font_12.ttf", "Yanone Kaffeesatz"),
		FontItem.createAssetFont("fonts/font_13.ttf", "Poiret One"),
		FontItem.createAssetFont("fonts/font_14.ttf", "Abril Fatface"),
		FontItem.createAssetFont("fonts/font_15.ttf", "Righteous"),
		FontItem.createAssetFont("fonts/font_16.ttf", "Chewy"),
		FontItem.createAssetFont("fonts/font_17.ttf", "Playball"),
		FontItem.createAssetFont("fonts/font_18.ttf", "Special Elite"),
		FontItem.createAssetFont("fonts/font_19.ttf", "Indie Flower"),
		FontItem.createAssetFont("fonts/font_20.ttf", "Shadows Into Light"),
		FontItem.createAssetFont("fonts/font_21.ttf", "Dancing Script"),
		FontItem.createAssetFont("fonts/font_22.ttf", "Architects Daughter"),
		FontItem.createAssetFont("fonts/font_23.ttf", "Coming Soon"),
		FontItem.createAssetFont("fonts/font_24.ttf", "Courgette"),
		FontItem.createAssetFont("fonts/font_25.ttf", "Inconsolata"),
		FontItem.createAssetFont("fonts/font_28.ttf", "VT323"),
		FontItem.createAssetFont("fonts/font_29.ttf", "Cutive Mono"),
		FontItem.createAssetFont("fonts/font_30.ttf", "Share Tech Mono"),
	};
}
