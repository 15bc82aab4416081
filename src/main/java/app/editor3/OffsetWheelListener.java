/*
 * Applies rotation wheel changes to the selected layer. The wheel's float value is truncated to an
 * int rotation on the fill style obtained for that layer, for example 45.9 becomes 45, and the
 * style is then set back as the layer's fill.
 */
package app.editor3;

import app.layer.OverlayLayer;
import app.layer.ShapeStyle2;
import app.media.EditorSession;
import com.solsavex.addtext.wheel.WheelView;

public final class OffsetWheelListener extends WheelView.WheelListenerAdapter {
    public final ToolPanelController owner;

    public OffsetWheelListener(final ToolPanelController owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(float f) {
        ToolPanelController rotationPanel = owner;
        OverlayLayer selectedOverlay = ((EditorSession) rotationPanel.editorContext).editor.selected;
        if (selectedOverlay != null) {
            ShapeStyle2 params = ToolPanelController.getParams(rotationPanel, selectedOverlay);
            params.rotation = (int) f;
            selectedOverlay.setFill(params);
        }
    }
}
