package panel;

import android.view.View;

import com.solsavex.addtext.ui.editor.ToolsPanel;

import app.layer.OverlayLayer;
import app.media.EditorSession;
import editor.overlay.TransformTool;

/**
 * First perspective preset of the sticker tools: tilts the selected sticker's top edge away. Does
 * nothing unless a sticker is selected and in its free-transform state.
 */
public final class PresetClickListener1 implements View.OnClickListener {
    public final ToolsPanel host;

    public PresetClickListener1(ToolsPanel host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Throws ClassCastException unless the host's editor is an EditorSession.
        OverlayLayer layer = ((EditorSession) host.editor).editor.getSelectedSticker();
        if (layer == null || !(layer.state instanceof TransformTool)) return;
        // The sticker's cache is dropped before its top edge changes, so it is drawn again.
        layer.cache.invalidate();
        ((TransformTool) layer.state).adjustTopEdge();
    }
}
