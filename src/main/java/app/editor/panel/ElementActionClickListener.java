/*
 * Click handler for the sticker selected in the host's editor session. It clears the layer's cache
 * and asks its TransformTool state to adjust the side edges, doing nothing without a selection or
 * a transform state.
 */
package app.editor.panel;

import android.view.View;

import app.layer.OverlayLayer;
import app.media.EditorSession;
import com.solsavex.addtext.ui.editor.ToolsPanel;
import editor.overlay.TransformTool;

public final class ElementActionClickListener implements View.OnClickListener {
    public final ToolsPanel host;

    public ElementActionClickListener(ToolsPanel host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // host.editor must be an EditorSession, or the cast throws ClassCastException.
        OverlayLayer layer = ((EditorSession) this.host.editor).editor.getSelectedSticker();
        if (layer == null ||
                !(layer.state instanceof TransformTool)) return;
        layer.cache.invalidate();
        ((TransformTool) layer.state).adjustSideEdges();
    }
}
