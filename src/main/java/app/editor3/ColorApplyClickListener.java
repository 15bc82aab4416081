/*
 * Opens a color picker for the text layer currently being edited, starting from the palette's
 * selected color. The result goes to a ProgressPickCallback bound to that layer, its history
 * entry, the seek bar, a view and the palette list.
 */
package app.editor3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.panel.ControlsBar;
import app.font.ColorPickerHelper;
import app.layer.TextOverlay;
import app.media.EditorSession;
import app.util.DensityUtils;

import com.solsavex.addtext.ui.EditorSeekBar;
import app.history.Dispatcher;

public final class ColorApplyClickListener implements View.OnClickListener {
	public final TextToolsPanel host;
	public final ColorListAdapter handler;
	public final EditorSeekBar seekBar;
	public final View view;
	public final RecyclerView list;

    public ColorApplyClickListener(TextToolsPanel host,
			   ColorListAdapter handler,
			   EditorSeekBar seekBar,
			   View view,
			   RecyclerView list) {
		this.host = host;
		this.handler = handler;
		this.seekBar = seekBar;
		this.view = view;
		this.list = list;
    }

    @Override
    public final void onClick(View v) {
        TextToolsPanel textToolsPanel = host;
        ControlsBar controlsBar = textToolsPanel.host;
        // The panel's host must be an EditorSession, or this cast fails.
        EditorSession editorSession = (EditorSession) controlsBar;
        TextOverlay object = editorSession.editor.getCurrent();
        // With no current layer the click does nothing.
        if (object != null) {
            Dispatcher cmd = editorSession.history.get(object);
            ColorListAdapter handler = this.handler;
            // Falls back to opaque black (0xFF000000) when the palette has no selection.
            int color = handler.getSelectedColor() != null ? handler.getSelectedColor().intValue() : -16777216;
            int pickedColor = DensityUtils.toColor(textToolsPanel.toolsRecycler);
            ColorPickerHelper.showColorPicker(controlsBar, pickedColor, color,
                    new ProgressPickCallback(textToolsPanel, object, this.seekBar, this.view, cmd, handler, this.list));
        }
    }
}
