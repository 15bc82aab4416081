/*
 * Turns wheel movement into changes of the selected layer's scaleY. Each call adds the angle
 * change since the previous call, divided by 100; for example, lastRotZ 30 and wheelAngle 80 add
 * 0.5.
 */
package app.editor3;

import com.solsavex.addtext.wheel.WheelView;

import app.layer.OverlayLayer;
import app.layer.ShapeStyle2;
import app.media.EditorSession;

public final class WheelDelegate extends WheelView.WheelListenerAdapter {
    public final ToolPanelController panel;

    public WheelDelegate(ToolPanelController panel) {
        this.panel = panel;
    }

    @Override
    public final void onValueChanged(float wheelAngle) {
        ToolPanelController p = panel;
        EditorSession session = (EditorSession) p.editorContext;
        OverlayLayer sticker = session.editor.selected;
        if (sticker != null) {
            ShapeStyle2 params = ToolPanelController.getParams(p, sticker);
            params.scaleY += (wheelAngle - p.lastRotZ) / 100.0f;
            sticker.setFill(params);
        }
        // Updated even when nothing is selected, so turning the wheel with no selection does not
        // add up into the next change.
        p.lastRotZ = wheelAngle;
    }
}
