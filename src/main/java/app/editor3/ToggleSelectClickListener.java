/*
 * Toggles a highlight setting on the current text layer, using the clicked view's selected state
 * as the flag.
 */
package app.editor3;

import android.view.View;

import app.history.Dispatcher;
import app.layer.TextOverlay;
import app.media.EditorSession;

import com.solsavex.addtext.ui.EditorSeekBar;

public final class ToggleSelectClickListener implements View.OnClickListener {
    public final TextToolsPanel host;
    public final EditorSeekBar seekBar;
	public final ColorListAdapter handler;

	public ToggleSelectClickListener(TextToolsPanel host, EditorSeekBar seekBar, ColorListAdapter handler) {
		this.host = host;
		this.seekBar = seekBar;
		this.handler = handler;
	}

	@Override
	public final void onClick(View view) {
		TextToolsPanel textToolsPanel = host;
		EditorSession editorSession = (EditorSession) textToolsPanel.host;
		TextOverlay object = editorSession.editor.getCurrent();
		// With no current layer the view keeps its state.
		if (object != null) {
		    // Turning off deselects the view and hands a TaskRunner to runWithUpdate.
		    if (view.isSelected()) {
		        view.setSelected(false);
		        textToolsPanel.runWithUpdate(object, new TaskRunner(textToolsPanel, object, seekBar, 0));
		    } else {
		        // Turning on clears the palette selection and marks the view. The highlight is
		        // then cleared between begin and commit on one history entry.
		        handler.clearSelection();
		        view.setSelected(true);
		        Dispatcher cmd = editorSession.history.begin(object);
		        // Applies over the whole range, from 0 to the text length.
		        object.clearHighlightRange(0, object.text.length());
		        cmd.commit(object);
		    }
		}
	}
}
