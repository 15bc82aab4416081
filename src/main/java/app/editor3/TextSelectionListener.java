/*
 * Applies a seek bar value to the selected text overlay as a color span over its whole text, shows
 * the number in a label and deselects the indicator. With no selected overlay, it does nothing.
 */
package app.editor3;

import android.widget.ImageView;
import android.widget.TextView;

import app.layer.TextOverlay;
import app.media.EditorSession;
import com.solsavex.addtext.ui.DefaultSeekBarListener;

public final class TextSelectionListener extends DefaultSeekBarListener {
    public final TextToolsPanel controller;
    public final TextView label;
    public final ImageView indicator;

    public TextSelectionListener(final TextToolsPanel controller, final TextView label, final ImageView indicator) {
        this.controller = controller;
        this.label = label;
        this.indicator = indicator;
    }

    @Override
    public final void onValueChanged(int delta, int value) {
        TextToolsPanel controller = this.controller;
        TextOverlay active = ((EditorSession) controller.host).editor.getSelected();
        if (active != null) {
            // The panel's pending delete flag is cleared on each change made to an overlay.
            controller.pendingDelete = false;
            active.applyColorSpan(value, 0, active.text.length());
            label.setText(String.valueOf(value));
            indicator.setSelected(false);
        }
    }
}
