/*
 * Seek-bar listener that sets the X rotation of the selected text overlay. It is the counterpart
 * of OpacityListener's rotationY, with the same clamp and the same −80..80 limit while 3D is on.
 */
package app.editor3;

import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import app.media.EditorSession;
import com.solsavex.addtext.ui.DefaultSeekBarListener;

public final class ValueChangeListener2 extends DefaultSeekBarListener
{
    public final TextToolsPanel host;

    public ValueChangeListener2(final TextToolsPanel host) {
        super();
        this.host = host;
    }

    @Override
    public void onValueChanged(final int n, final int n2) {
        final TextOverlay currentOverlay = ((EditorSession) host.host).editor.getSelectedText();
        if (currentOverlay != null) {
            final int clampRotation = currentOverlay.clampRotation(n2);
            final TextOverlayStyle properties = currentOverlay.style;
            // A value outside the limit is dropped silently, and the overlay keeps its previous
            // rotation without a redraw.
            if (!properties.tdEnabled || (clampRotation <= 80 && clampRotation >= -80)) {
                properties.rotationX = clampRotation;
                currentOverlay.invalidateAll();
            }
        }
    }
}
