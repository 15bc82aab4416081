package panel;

import android.view.View;

import com.solsavex.addtext.ui.editor.ToolsPanel;

import app.layer.OverlayLayer;
import app.media.EditorSession;
import editor.overlay.TransformTool;

/**
 * Reset button of the perspective tool: takes the free transform off the selected sticker. Does
 * nothing unless a sticker is selected and in its free-transform state.
 */
public final class ResetClickListener implements View.OnClickListener {
    public final ToolsPanel host;

    public ResetClickListener(ToolsPanel host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Throws ClassCastException unless the host's editor is an EditorSession.
        OverlayLayer layer = ((EditorSession) host.editor).editor.getSelectedSticker();
        // With no sticker or no free-transform state, there is nothing to reset.
        if (layer == null || !(layer.state instanceof TransformTool)) return;
        ((TransformTool) layer.state).resetTransform();
    }
}
