/*
 * Seek-bar listener that sets the Y rotation of the selected text overlay after clamping. While
 * the overlay's 3D effect is on, it refuses values outside −80..80.
 */
package app.editor3;

import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import app.media.EditorSession;
import com.solsavex.addtext.ui.DefaultSeekBarListener;

public final class OpacityListener extends DefaultSeekBarListener
{
    public final TextToolsPanel host;

    public OpacityListener(final TextToolsPanel host) {
        super();
        this.host = host;
    }

    @Override
    public void onValueChanged(final int n, final int n2) {
        final TextOverlay currentOverlay = ((EditorSession) host.host).editor.getSelectedText();
        if (currentOverlay != null) {
            final int clampRotation = currentOverlay.clampRotation(n2);
            final TextOverlayStyle properties = currentOverlay.style;
            // With 3D off any clamped value is taken. With 3D on, a clamped 95 is ignored and the
            // rotation keeps its old value without a redraw.
            if (!properties.tdEnabled || (clampRotation <= 80 && clampRotation >= -80)) {
                properties.rotationY = clampRotation;
                currentOverlay.invalidateAll();
            }
        }
    }
}
