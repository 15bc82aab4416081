/*
 * Toggles a plain colour choice for the selected text. Clicking the selected view deselects it and
 * applies a span value that uses the seek bar's progress. Clicking it when unselected deselects
 * the colour list, selects the view and clears colour ranges over the whole text in one history
 * step.
 */
package app.editor3;

import android.view.View;

import app.layer.TextOverlay;
import app.media.EditorSession;
import com.solsavex.addtext.ui.EditorSeekBar;
import app.history.Dispatcher;

public final class ToggleColorClickListener implements View.OnClickListener {
    public final TextToolsPanel holder;
    public final EditorSeekBar seekBar;
    public final ColorListAdapter panel;

    public ToggleColorClickListener(TextToolsPanel textToolsPanel, EditorSeekBar editorSeekBar, ColorListAdapter painterAdapter) {
        this.holder = textToolsPanel;
        this.seekBar = editorSeekBar;
        this.panel = painterAdapter;
    }

    @Override
    public final void onClick(View view) {
        TextToolsPanel textToolsPanel = this.holder;
        EditorSession session = (EditorSession) textToolsPanel.host;
        TextOverlay textOverlay = session.editor.getSelectedText();
        // Does nothing when no text is selected.
        if (textOverlay != null) {
            if (view.isSelected()) {
                view.setSelected(false);
                textToolsPanel.applySpanValue(textOverlay, -16777216, seekBar.getProgress());
                return;
            }
            this.panel.deselectAll();
            view.setSelected(true);
            Dispatcher dispatcher = session.history.beginChange(textOverlay);
            // The range runs from 0 to the text length, so it covers every character.
            textOverlay.clearColorRange(0, textOverlay.text.length());
            dispatcher.commit(textOverlay);
        }
    }
}
