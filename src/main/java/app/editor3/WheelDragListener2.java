/*
 * Scales the selected layer's parameters by each wheel movement and applies them with setFill. The
 * controller's lastRotX holds the previous wheel value, so only the change since the last call
 * counts.
 */
package app.editor3;

import app.media.EditorSession;

import com.solsavex.addtext.wheel.WheelView;

public final class WheelDragListener2 extends WheelView.WheelListenerAdapter {
    public final ToolPanelController owner;

    public WheelDragListener2(ToolPanelController p) {
        owner = p;
    }

    @Override
    public void onValueChanged(float f) {
        var controller = owner;
        var layer = ((EditorSession) controller.editorContext).editor.selected;
        if (layer != null) {
            var params = ToolPanelController.getParams(controller, layer);
            float val;

            float sx = params.scaleX;
            float sy = params.scaleY;
            // Equal scales move together by an offset, otherwise both are scaled proportionally.
            if (sx == sy) {
                // Equal scales stay equal: starting from 1.0 and 1.0, a move from 20 to 30 adds
                // 0.1 to both, giving 1.1 and 1.1.
                val = (f - controller.lastRotX) / 100.0f;
                params.scaleX =  sx + val;
                params.scaleY =  sy + val;
            }
            else {
                // Unequal scales keep their ratio: a move of 10 multiplies both by 1.1, so 1.0 and
                // 2.0 become 1.1 and 2.2.
                val = (f - controller.lastRotX) / 100.0f + 1.0f;
                params.scaleX =  sx * val;
                params.scaleY =  sy * val;
            }
            layer.setFill(params);
        }
        // lastRotX is updated even without a selected layer, so a later selection does not receive
        // the skipped movement.
        controller.lastRotX = f;
    }
}
