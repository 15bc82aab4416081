/*
 * Writes each seek bar progress into the radius of the selected layer's parameters and applies
 * them again with setFill. Nothing happens when no layer is selected.
 */
package app.editor3;

import app.media.EditorSession;

import com.solsavex.addtext.ui.DefaultSeekBarListener;

public final class LayerParamListener extends DefaultSeekBarListener {
    public final ToolPanelController owner;

    public LayerParamListener(ToolPanelController p) {
        owner = p;
    }

    @Override
    public void onValueChanged(int delta, int progress) {
        var layer = ((EditorSession) owner.editorContext).editor.selected;
        if (layer != null) {
            // The parameters come from the controller for this layer, and only radius is changed
            // before they are applied.
            var params = ToolPanelController.getParams(owner, layer);
            params.radius = progress;
            layer.setFill(params);
        }
    }
}
