/*
 * Carries the editor toolbar and an editor callback together into a sticker picker listener.
 */
package app.editor5;

import app.media.EditorCallback;
import app.media.StickerPickerFragment;

public final class PairedCallback implements StickerPickerFragment.StickerPickerListener {
	public final EditorToolbar parent;
	public final EditorCallback callback;

	public PairedCallback(EditorToolbar parent, EditorCallback callback) {
		this.parent = parent;
		this.callback = callback;
	}
}
