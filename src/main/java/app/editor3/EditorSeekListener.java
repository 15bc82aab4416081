/*
 * Applies a seek bar's value as the darkness of the selected text overlay, turns the effect on,
 * shows the number as the bar's label and redraws the overlay.
 */
package app.editor3;

import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import app.media.EditorSession;

import com.solsavex.addtext.ui.DefaultSeekBarListener;
import com.solsavex.addtext.ui.EditorSeekBar;

public final class EditorSeekListener extends DefaultSeekBarListener {
    public final TextToolsPanel editor;
    public final EditorSeekBar seekBar;

    public EditorSeekListener(TextToolsPanel editor, EditorSeekBar seekBar) {
        this.editor = editor;
        this.seekBar = seekBar;
    }

    @Override
    public final void onValueChanged(int delta, int value) {
        TextOverlay translatedText = ((EditorSession) editor.host).editor.getSelectedText();
        // Ignores changes with no selected text or with a zero delta, leaving the previous
        // darkness in place.
        if (translatedText == null || delta == 0) return;
        // The label shows the raw value, so 35 becomes "35".
        String str = "" + value;
        seekBar.setText(str);
        TextOverlayStyle properties = translatedText.style;
        // Every accepted change sets tdEnabled to true, and nothing here ever sets it back to
        // false.
        properties.tdEnabled = true;
        properties.tdDarkness = value;
        translatedText.invalidateAll();
    }
}
