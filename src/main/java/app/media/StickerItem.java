/*
 * Mutable holder pairing a sticker's Uri with its name; both public fields start null until
 * assigned.
 */
package app.media;

import android.net.Uri;

public final class StickerItem
{
	public Uri uri;
	public String name;
}
