/*
 * Color picker callback for the current text layer that also reads a seek bar. A selection records
 * the pending history entry and adds the color to the palette. A commit applies the color at the
 * seek bar's current progress.
 */
package app.editor3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.history.Dispatcher;
import app.font.ColorPickerHelper;
import app.layer.TextOverlay;
import app.media.EditorSession;

import com.solsavex.addtext.ui.EditorSeekBar;

public final class ProgressPickCallback implements ColorPickerHelper.ColorCommitCallback {
    public final TextToolsPanel editor;
    public final TextOverlay layer;
    public final EditorSeekBar seekBar;
    public final View view;
    public final Dispatcher editOp;
    public final ColorListAdapter adapter;
    public final RecyclerView recycler;

    public ProgressPickCallback(TextToolsPanel editor, TextOverlay layer, EditorSeekBar seekBar, View view, Dispatcher editOp,
          ColorListAdapter adapter, RecyclerView recycler) {
        this.editor = editor ;
        this.layer = layer;
        this.seekBar = seekBar ;
        this.view = view;
        this.editOp = editOp;
        this.adapter = adapter;
        this.recycler = recycler;
    }


    @Override
    public final void onColorSelected(int paramInt) {
    	// Clears the selected state of the given view before the edit is applied and pushed.
    	view.setSelected(false);
    	editOp.apply(layer);
		((EditorSession) (this.editor.host)).history.push(editOp);
		adapter.selectItem(0, false);
		adapter.pushColor(paramInt);
		recycler.scrollToPosition(0);
    }

    @Override
    public final void onColorCommitted(int paramInt) {
    	// Progress is read at commit time, so the slider's latest value is used.
    	int progress = this.seekBar.getProgress();
    	Integer color = Integer.valueOf(paramInt);
        TextToolsPanel.applyColor(this.layer, color, progress);
    }

}
