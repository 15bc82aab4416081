/*
 * Receives color picker results for one text layer. A selection applies the layer's pending
 * history entry, records it and adds the color to the palette. A commit applies the color through
 * the panel together with the two circle views.
 */
package app.editor3;

import androidx.recyclerview.widget.RecyclerView;

import app.font.ColorPickerHelper;
import app.layer.TextOverlay;
import app.media.EditorSession;

import com.solsavex.common.CircleView;
import app.history.Dispatcher;

public final class ColorPickCallback implements ColorPickerHelper.ColorCommitCallback {
	public final TextToolsPanel editor;
	public final TextOverlay layer;
	public final CircleView firstCircle;
	public final CircleView secondCircle;
	public final Dispatcher editOp;
	public final ColorListAdapter adapter;
	public final RecyclerView recycler;

	public ColorPickCallback(TextToolsPanel editor, TextOverlay layer, CircleView firstCircle, CircleView secondCircle, Dispatcher editOp,
					  ColorListAdapter adapter, RecyclerView recycler) {
		this.editor = editor;
		this.layer = layer;
		this.firstCircle = firstCircle;
		this.secondCircle = secondCircle;
		this.editOp = editOp;
		this.adapter = adapter;
		this.recycler = recycler;
	}

	@Override
	public final void onColorSelected(int paramInt) {
		// The edit is applied before it is pushed onto the session history, and the panel's host
		// must be an EditorSession.
		editOp.apply(layer);
		((EditorSession) (this.editor.host)).history.push(editOp);
		adapter.pushColor(paramInt);
		// Selects the first palette item and scrolls the list to it.
		adapter.selectItem(0, false);
		recycler.scrollToPosition(0);
	}

	@Override
	public final void onColorCommitted(int paramInt) {
		this.editor.applyColorChange(layer, paramInt, false, firstCircle, secondCircle);
	}

}
