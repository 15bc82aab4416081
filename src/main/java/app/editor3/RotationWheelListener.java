/*
 * Wheel listener that moves the selected layer horizontally, treating the wheel value as a
 * percentage of the layer's width. It does nothing when no layer is selected.
 */
package app.editor3;

import app.layer.OverlayLayer;
import app.layer.ShapeStyle2;
import app.media.EditorSession;
import com.solsavex.addtext.wheel.WheelView;

public final class RotationWheelListener extends WheelView.WheelListenerAdapter {

    public final ToolPanelController owner;

    public RotationWheelListener(ToolPanelController owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(float value) {
        ToolPanelController top = this.owner;
        OverlayLayer layer =
                ((EditorSession) top.editorContext).editor.selected;
        if (layer == null) return;

        ShapeStyle2 style = ToolPanelController.getParams(top, layer);
        // For a layer 400 wide and a value of 25, translateX becomes 4 × 25 = 100.
        style.translateX = (layer.getWidth() / 100.0f) * value;
        layer.setFill(style);
    }
}
