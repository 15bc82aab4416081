/*
 * Opens the color editor over the palette list with an OpenColorCallback that holds the panel, the
 * current text layer and the seek bar.
 */
package app.editor3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.panel.ControlsBar;
import app.font.ColorPickerHelper;
import app.layer.TextOverlay;
import app.media.EditorSession;

import com.solsavex.addtext.ui.EditorSeekBar;

public final class ColorPickClickListener implements View.OnClickListener {

    public final TextToolsPanel host;
    public final RecyclerView recycler;
    public final ColorListAdapter layer;
    public final EditorSeekBar seekBar;

	public ColorPickClickListener(TextToolsPanel host, RecyclerView recycler,
						   ColorListAdapter layer, EditorSeekBar seekBar) {

		this.host = host;
		this.recycler = recycler;
		this.layer = layer;
		this.seekBar = seekBar;
	}

	@Override
	public final void onClick(View view) {
		TextToolsPanel textToolsPanel = host;
		ControlsBar controlsBar = textToolsPanel.host;
		// The layer is read at click time, so the callback targets whichever layer is current
		// then.
		TextOverlay object = ((EditorSession) controlsBar).editor.getCurrent();
        OpenColorCallback callback = new OpenColorCallback(textToolsPanel, object, seekBar);
		ColorPickerHelper.openColorEditor(controlsBar, this.recycler, this.layer, callback);
	}

}
