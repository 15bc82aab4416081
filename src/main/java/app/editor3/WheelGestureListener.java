/*
 * Wraps a wheel listener so that a whole drag becomes one undo step. Tracking start saves the
 * selected layer, disables its default state and creates an action from it. Value changes go to
 * the delegate. Tracking stop re-enables the default state, redraws and pushes the action onto
 * history.
 */
package app.editor3;

import app.editor.panel.ControlsBar;
import app.action.Action;
import app.layer.OverlayLayer;
import app.media.EditorSession;
import com.solsavex.addtext.wheel.WheelView;

public final class WheelGestureListener implements WheelView.WheelListener {
    /**
     * Both fields are set only if a layer was selected when tracking began, and both are cleared
     * at stop. A stop without a matching start therefore pushes nothing.
     */
    public OverlayLayer clip;
    public Action state;
    public final ControlsBar owner;
    public final LayerHandler stateFactory;
    public final WheelView.WheelListener delegate;

    public WheelGestureListener(final ControlsBar owner, final LayerHandler stateFactory, final WheelView.WheelListenerAdapter delegate) {
        this.owner = owner;
        this.stateFactory = stateFactory;
        this.delegate = delegate;
    }

    @Override
    public final void onTrackingStart() {
        final OverlayLayer overlay = ((EditorSession) owner).editor.selected;
        if (overlay != null) {
            clip = overlay;
            overlay.defaultState.enabled = false;
            state = stateFactory.createLayer(overlay);
        }
    }

    @Override
    public final void onTrackingStop() {
        OverlayLayer clip = this.clip;
        ControlsBar owner = this.owner;
        if (clip != null) {
            clip.defaultState.enabled = true;
            ((EditorSession) owner).view.invalidate();
            this.clip = null;
        }
        Action state = this.state;
        if (state != null) {
            ((EditorSession) owner).history.push(state);
            this.state = null;
        }
    }

    @Override
    public final void onValueChanged(float p1) {
        delegate.onValueChanged(p1);
    }
}
