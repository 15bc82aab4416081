package app.editor3;

import app.layer.OverlayLayer;
import app.layer.ShapeStyle2;
import app.media.EditorSession;
import com.solsavex.addtext.wheel.WheelView;

/**
 * Sets the background shape's translateY as a percentage of the layer height.
 */
public final class YOffsetWheelListener extends WheelView.WheelListenerAdapter {
    public final ToolPanelController owner;

    public YOffsetWheelListener(ToolPanelController owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(float value) {
        ToolPanelController top = this.owner;
        OverlayLayer layer = ((EditorSession) top.editorContext).editor.selected;
        if (layer == null) return;
        ShapeStyle2 style = ToolPanelController.getParams(top, layer);
        // e.g. height 200 and value 25 gives translateY 50.
        style.translateY = (layer.getHeight() / 100.0f) * value;
        // The value is absolute, not a change since the last callback, so no previous wheel
        // position is kept.
        layer.setFill(style);
    }
}
