package app.editor3;

import animation.AnimationDirection;
import animation.BaseAnimation;
import app.editor.panel.ControlsBar;
import app.layer.OverlayLayer;
import app.media.EditorSession;

/**
 * Controller of the animation panel: binds the layer's animations of the edited direction to the
 * picker, the animation list and the curve panel, and records each change as one undo step.
 */
public final class AnimationCoordinator implements InterpolationPanel.ChangeListener, AnimationPicker.AnimationListener, HeaderSection.Callback {
    public final ControlsBar session;
    public final FrameUpdater frameUpdater;
    /** The same preview state; its direction is the one being edited. */
    public final FrameUpdater state;
    public OverlayLayer layer;
    public AnimationPicker picker;
    public InterpolationPanel curveEditor;
    public HeaderSection timeline;
    /** The animation picked in the grid, or null; the wheels edit it when the layer has no selected one. */
    public BaseAnimation selectedAnimation;

    public AnimationCoordinator(ControlsBar session, FrameUpdater frameUpdater) {
        this.session = session;
        this.frameUpdater = frameUpdater;
        // state and frameUpdater are one object, so a direction set through either is seen by
        // both.
        this.state = frameUpdater;
    }

    /** Shows the layer with the animations of the given direction. */
    public final void previewDirection(AnimationDirection direction) {
        // This also changes state.direction, the direction that findAnimation and applyToLayer
        // edit.
        frameUpdater.direction = direction;
        frameUpdater.layer = layer;
        frameUpdater.update();
    }

    /** The layer's picked animation of the edited direction, or null. */
    public final BaseAnimation findAnimation(OverlayLayer overlayLayer) {
        if (overlayLayer == null) {
            return null;
        }
        // A null layer gives null.
        return overlayLayer.animationSet.getSelectedAnimation(state.direction);
    }

    /** Binds the panel to the layer for the edited direction. */
    public final void applyToLayer(OverlayLayer overlayLayer) {
        this.layer = overlayLayer;
        frameUpdater.layer = overlayLayer;
        BaseAnimation picked = findAnimation(overlayLayer);
        // Binding a layer replaces any grid pick with the layer's own selected animation, or with
        // null.
        this.selectedAnimation = picked;
        // Each view is optional; one not yet set is skipped, so this can run before the panel is
        // fully wired.
        if (picker != null) {
            picker.animType = state.direction;
            picker.bindTarget(overlayLayer);
        }
        if (curveEditor != null) {
            curveEditor.curveData = state.direction;
            curveEditor.bindCurve(picked, false, overlayLayer);
        }
        if (timeline != null) {
            timeline.overlay = overlayLayer;
            timeline.refresh();
        }
    }

    /** Records a finished change of the layer's animations; the entry holds the state before. */
    public final void applyChange(EditState editState) {
        pushUndo(editState);
        ((EditorSession) session).view.invalidate();
    }

    public final void pushUndo(EditState editState) {
        ((EditorSession) session).history.push(editState);
    }

    @Override
    public final void onReset() {
        // Cleared first; applyToLayer then sets it again from the layer. With no layer bound it
        // stays null.
        selectedAnimation = null;
        if (layer != null) {
            applyToLayer(layer);
        }
    }
}
