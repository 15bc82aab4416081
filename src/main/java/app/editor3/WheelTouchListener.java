/*
 * Treats a wheel drag on the selected layer as one history edit and forwards each value to the
 * wrapped wheel listener. Tracking start turns off the layer's default state and opens the edit.
 * Tracking stop turns it back on, redraws the editor view and commits.
 */
package app.editor3;

import app.history.Dispatcher;
import app.editor.panel.ControlsBar;
import app.layer.OverlayLayer;
import app.media.EditorSession;
import com.solsavex.addtext.wheel.WheelView;

public final class WheelTouchListener implements WheelView.WheelListener {
    public final ControlsBar editor;
    public final WheelView.WheelListener wheelListener;

    public OverlayLayer item;
    public Dispatcher pendingTask;

    public WheelTouchListener(ControlsBar editor, WheelView.WheelListenerAdapter wheelViewAdapter) {
        this.editor = editor; this.wheelListener = wheelViewAdapter;
    }

    @Override
    public final void onTrackingStart() {
        ControlsBar controls = this.editor;
        OverlayLayer item = ((EditorSession) controls).editor.selected;
        if (item != null) {
            item.defaultState.enabled=false;
            this.item=item;
            this.pendingTask = ((EditorSession) controls).history.beginEdit(item);
        }
    }

    @Override
    public final void onTrackingStop() {
        // pendingTask is set only when a layer was selected at the start, so a drag begun with
        // nothing selected stops without changing anything.
        if (this.pendingTask!=null) {
            item.defaultState.enabled=true;
            ((EditorSession) this.editor).view.invalidate();
            this.pendingTask.commit(this.item);
            this.pendingTask = null;
            // Both fields are cleared so the next drag starts fresh.
            item=null;
        }
    }

    @Override
    public final void onValueChanged(float value) {
        // Values are forwarded whether or not the drag began with a selected layer.
        this.wheelListener.onValueChanged(value);
    }
}
