/*
 * Seek-bar listener that sets the 3D depth of the selected text overlay and mirrors the value in
 * the label. It turns the 3D effect on for positive values and off for zero or less.
 */
package app.editor3;

import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import app.media.EditorSession;
import com.solsavex.addtext.ui.DefaultSeekBarListener;
import com.solsavex.addtext.ui.EditorSeekBar;

public final class ProgressLabelListener extends DefaultSeekBarListener
{
    public final EditorSeekBar label;
    public final TextToolsPanel host;

    public ProgressLabelListener(final TextToolsPanel host, final EditorSeekBar label) {
        super();
        this.host = host;
        this.label = label;
    }

    @Override
    public void onValueChanged(final int n, final int n2) {
        final TextOverlay currentOverlay = ((EditorSession) host.host).editor.getSelectedText();
        // Calls whose first argument is 0 change nothing, not even the label.
        if (currentOverlay != null && n != 0) {
            final StringBuilder sb = new StringBuilder();
            sb.append(n2);
            sb.append("");
            label.setText(sb.toString());
            final TextOverlayStyle properties = currentOverlay.style;
            // n2 = 12 enables 3D with depth 12; n2 = 0 disables it and stores depth 0.
            properties.tdEnabled = (n2 > 0);
            properties.tdDepth = n2;
            currentOverlay.invalidateAll();
        }
    }
}
