/*
 * Sets the current text overlay's style opacity to the seek bar progress, applies its foreground,
 * highlight and background spans again so they use the new value, redraws the overlay and shows
 * the opacity as a percentage.
 */
package app.editor3;

import android.widget.TextView;

import app.media.EditorSession;

import com.solsavex.addtext.ui.DefaultSeekBarListener;

public final class OpacityLabelListener extends DefaultSeekBarListener {
    public final TextToolsPanel host;
    public final TextView label;

    public OpacityLabelListener(TextToolsPanel t, TextView c) {
        host = t;
        label = c;
    }

    @Override
    public void onValueChanged(int delta, int progress) {
        var layer = ((EditorSession) host.host).editor.getTextOverlay();
        if(layer != null)  {
            layer.style.opacity = progress;

            layer.applyForegroundSpans();
            layer.applyHighlightSpans();
            layer.applyBackgroundSpans();

            layer.invalidateAll();

            // Progress runs from 0 to 255 and integer division truncates, so 128 shows "50 %" and
            // 255 shows "100 %".
            var val = layer.style.opacity * 100 / 255;
            label.setText(val + " %");
        }
    }
}
