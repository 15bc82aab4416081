package app.editor3;

import app.layer.OverlayLayer;
import app.layer.ShapeStyle2;
import app.media.EditorSession;
import com.solsavex.addtext.wheel.WheelView;

/**
 * Turns wheel rotation into scaleX changes of the selected layer's background shape.
 */
public final class ScaleXWheelListener extends WheelView.WheelListenerAdapter {
    public final ToolPanelController panel;

    public ScaleXWheelListener(ToolPanelController panel) {
        this.panel = panel;
    }

    @Override
    public final void onValueChanged(float wheelAngle) {
        ToolPanelController p = panel;
        EditorSession session = (EditorSession) p.editorContext;
        OverlayLayer sticker = session.editor.selected;
        if (sticker != null) {
            ShapeStyle2 params = ToolPanelController.getParams(p, sticker);
            // The change since the last callback, 100 wheel units per 1.0 of scale.
            params.scaleX += (wheelAngle - p.lastRotY) / 100.0f;
            sticker.setFill(params);
        }
        // Stored even with no selection, so the next turn is measured from here and a later
        // selection does not jump by the turns made in between.
        p.lastRotY = wheelAngle;
    }
}
