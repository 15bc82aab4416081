/*
 * Same flow as ElementActionClickListener, but it calls adjustOtherEdges on the selected layer's
 * TransformTool after invalidating the layer's cache. It returns early when no sticker is selected
 * or the state is not a transform.
 */
package app.editor.panel;

import android.view.View;

import app.layer.OverlayLayer;
import app.media.EditorSession;
import com.solsavex.addtext.ui.editor.ToolsPanel;
import editor.overlay.TransformTool;

public final class ElementAltActionClickListener implements View.OnClickListener {
    public final ToolsPanel host;

    public ElementAltActionClickListener(ToolsPanel host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // The cast needs host.editor to be an EditorSession; any other type throws
        // ClassCastException.
        OverlayLayer layer = ((EditorSession) this.host.editor).editor.getSelectedSticker();
        if (layer == null ||
                !(layer.state instanceof TransformTool)) return;
        layer.cache.invalidate();
        ((TransformTool) layer.state).adjustOtherEdges();
    }
}
